package com.cytenia.ezoffice.boardroom.actionsupport;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomApplyPO;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import javax.servlet.http.HttpSession;

public class NewBoardRoomAction extends BPMOpenFlowBaseAction {

    public String checkApplyTime() throws Exception {
        HttpSession session = request.getSession(true);
        String domainId = "0";
        domainId = session.getAttribute("domainId") == null ? "0"
                : session.getAttribute("domainId").toString();

        BoardRoomBD boardRoomBD = new BoardRoomBD();

        String boardroomId = request.getParameter("id");
        String applyId = request.getParameter("applyId");
        String qzId = request.getParameter("qzId");

        String destineDate = request.getParameter("destineDate");
        String startHour = request.getParameter("startHour");
        String startMinutes = request.getParameter("startMinutes");
        String endHour = request.getParameter("endHour");
        String endMinutes = request.getParameter("endMinutes");
        String dqModule = request.getParameter("dqModule");
        String formEchoBeginDate = request.getParameter("formEchoBeginDate");
        String formEchoEndDate = request.getParameter("formEchoEndDate");
        String repeatApply = request.getParameter("repeatApply");
        String mode_day = request.getParameter("mode_day");
        String mode_week = request.getParameter("mode_week");
        String mode_month = request.getParameter("mode_month");
        String mode_year_month = request.getParameter("mode_year_month");
        String mode_year_day = request.getParameter("mode_year_day");

        Calendar rightNow = Calendar.getInstance();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            rightNow.setTime(sf.parse(destineDate.toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date applyDate = rightNow.getTime();
        String applyStartTime = String
                .valueOf(Integer.parseInt(startHour) * 3600
                        + Integer.parseInt(startMinutes) * 60);
        String applyEndTime = String
                .valueOf(Integer.parseInt(endHour) * 3600
                        + Integer.parseInt(endMinutes) * 60);

        Date startDate = new Date();
        Calendar rightNow1 = Calendar.getInstance();
        if (formEchoBeginDate != null && !formEchoBeginDate.equals("")) {
            try {
                rightNow1.setTime(sf.parse(formEchoBeginDate.toString()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            startDate = rightNow1.getTime();
        }

        Date endDate = new Date();
        Calendar rightNow2 = Calendar.getInstance();
        if (formEchoEndDate != null && !formEchoEndDate.equals("")) {
            try {
                rightNow2.setTime(sf.parse(formEchoEndDate.toString()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            endDate = rightNow2.getTime();
        }

        List videoIdList = boardRoomBD.checkApplyDate(applyDate,
                applyStartTime, applyEndTime);
        int days = 0;
        if (dqModule.equals("0")) {
            if (repeatApply.equals("day")) {// 天
                if (!mode_day.equals("0")) {// 工作日
                    List<Date> lDate = new ArrayList();
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(startDate);
                    if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                            && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                        lDate.add(startDate);
                    }
                    boolean bContinue = true;
                    while (bContinue) {
                        cal.add(Calendar.DATE, 1);
                        if (endDate.after(cal.getTime())) {
                            if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                    && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                lDate.add(cal.getTime());
                            }
                        } else {
                            break;
                        }
                    }
                    cal.setTime(endDate);
                    if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                            && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                        lDate.add(endDate);
                    }

                    days = lDate.size();
                    List list = boardRoomBD.checkApplyDateByDay2(lDate,
                            applyStartTime, applyEndTime);
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            videoIdList.add(list.get(i));
                        }
                    }
                } else {// 指定起始日期
                    int day1 = rightNow1.get(Calendar.DAY_OF_YEAR);
                    int day2 = rightNow2.get(Calendar.DAY_OF_YEAR);
                    days = day2 - day1;
                    List list = boardRoomBD.checkApplyDateByDay1(startDate,
                            endDate, applyStartTime, applyEndTime);
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            videoIdList.add(list.get(i));
                        }
                    }
                }
            } else if (repeatApply.equals("week")) {// 周
                List<Date> lDate = new ArrayList();
                Calendar cal = Calendar.getInstance();
                cal.setTime(startDate);
                if (mode_week.indexOf("monday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                        lDate.add(startDate);
                    }
                }
                if (mode_week.indexOf("tuesday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                        lDate.add(startDate);
                    }
                }
                if (mode_week.indexOf("wednesday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                        lDate.add(startDate);
                    }
                }
                if (mode_week.indexOf("thursday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                        lDate.add(startDate);
                    }
                }
                if (mode_week.indexOf("friday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                        lDate.add(startDate);
                    }
                }
                if (mode_week.indexOf("saturday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                        lDate.add(startDate);
                    }
                }
                if (mode_week.indexOf("sunday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                        lDate.add(startDate);
                    }
                }
                boolean bContinue = true;
                while (bContinue) {
                    cal.add(Calendar.DATE, 1);
                    if (endDate.after(cal.getTime())) {

                        if (mode_week.indexOf("monday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                lDate.add(cal.getTime());
                            }
                        }
                        if (mode_week.indexOf("tuesday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                lDate.add(cal.getTime());
                            }
                        }
                        if (mode_week.indexOf("wednesday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                lDate.add(cal.getTime());
                            }
                        }
                        if (mode_week.indexOf("thursday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                lDate.add(cal.getTime());
                            }
                        }
                        if (mode_week.indexOf("friday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                lDate.add(cal.getTime());
                            }
                        }
                        if (mode_week.indexOf("saturday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                lDate.add(cal.getTime());
                            }
                        }
                        if (mode_week.indexOf("sunday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                lDate.add(cal.getTime());
                            }
                        }
                    } else {
                        break;
                    }
                }
                cal.setTime(endDate);
                if (mode_week.indexOf("monday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                        lDate.add(endDate);
                    }
                }
                if (mode_week.indexOf("tuesday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                        lDate.add(endDate);
                    }
                }
                if (mode_week.indexOf("wednesday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                        lDate.add(endDate);
                    }
                }
                if (mode_week.indexOf("thursday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                        lDate.add(endDate);
                    }
                }
                if (mode_week.indexOf("friday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                        lDate.add(endDate);
                    }
                }
                if (mode_week.indexOf("saturday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                        lDate.add(endDate);
                    }
                }
                if (mode_week.indexOf("sunday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                        lDate.add(endDate);
                    }
                }
                days = lDate.size();

                List list = boardRoomBD.checkApplyDateByDay2(lDate,
                        applyStartTime, applyEndTime);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        videoIdList.add(list.get(i));
                    }
                }

            } else if (repeatApply.equals("month")) {// 月
                List<Date> lDate = new ArrayList();
                Calendar cal = Calendar.getInstance();
                cal.setTime(startDate);
                if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                        .parseInt(mode_month)) {
                    lDate.add(startDate);
                }
                boolean bContinue = true;
                while (bContinue) {
                    cal.add(Calendar.DATE, 1);
                    if (endDate.after(cal.getTime())) {
                        if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                .parseInt(mode_month)) {
                            lDate.add(cal.getTime());
                        }
                    } else {
                        break;
                    }
                }
                cal.setTime(endDate);
                if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                        .parseInt(mode_month)) {
                    lDate.add(endDate);
                }
                days = lDate.size();
                List list = boardRoomBD.checkApplyDateByDay2(lDate,
                        applyStartTime, applyEndTime);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        videoIdList.add(list.get(i));
                    }
                }
            } else if (repeatApply.equals("year")) {// 年
                List<Date> lDate = new ArrayList();
                Calendar cal = Calendar.getInstance();
                cal.setTime(startDate);
                if (cal.get(Calendar.MONTH)+1 == Integer
                        .parseInt(mode_year_month)) {
                    if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                            .parseInt(mode_year_day)) {
                        lDate.add(startDate);
                    }
                }
                boolean bContinue = true;
                while (bContinue) {
                    cal.add(Calendar.DATE, 1);
                    if (endDate.after(cal.getTime())) {
                        if (cal.get(Calendar.MONTH)+1 == Integer
                                .parseInt(mode_year_month)) {
                            if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                    .parseInt(mode_year_day)) {
                                lDate.add(cal.getTime());
                            }
                        }
                    } else {
                        break;
                    }
                }
                cal.setTime(endDate);
                if (cal.get(Calendar.MONTH)+1 == Integer
                        .parseInt(mode_year_month)) {
                    if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                            .parseInt(mode_year_day)) {
                        lDate.add(endDate);
                    }
                }
                days = lDate.size();
                List list = boardRoomBD.checkApplyDateByDay2(lDate,
                        applyStartTime, applyEndTime);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        videoIdList.add(list.get(i));
                    }
                }
            }
        }
        List poList = boardRoomBD.getDqData();

        VideoBoardroomApplyPO po = null;
        if (poList != null && poList.size() > 0) {
            for (int i = 0; i < poList.size(); i++) {

                po = (VideoBoardroomApplyPO) poList.get(i);
                po.getDqModule();
                String repeatApply_ = po.getRepeatApply();
                Date startDate_ = po.getFormEchoBeginDate();
                Date endDate_ = po.getFormEchoEndDate();
                String downDate = po.getStartTime();
                String upDate = po.getEndTime();
                String setupsel = po.getRepeatApplyData();// 显示每周的星期几或每月哪天
                if (dqModule.equals("0")) {
                    if (repeatApply.equals("day")) {// 天

                        if (mode_day.equals("0")) {// 指定起始日期
                            List<Date> newDate = new ArrayList();
                            Calendar cal_ = Calendar.getInstance();
                            cal_.setTime(startDate);
                            newDate.add(startDate);
                            boolean bContinue_ = true;
                            while (bContinue_) {
                                cal_.add(Calendar.DATE, 1);
                                if (endDate.after(cal_.getTime())) {
                                    newDate.add(cal_.getTime());
                                } else {
                                    break;
                                }
                            }
                            cal_.setTime(endDate);
                            newDate.add(endDate);

                            if (repeatApply_.equals("day")) {
                                if (setupsel.equals("0")) {
                                    if (!((startDate_.compareTo(startDate) <= 0
                                            && endDate_.compareTo(startDate) > 0 && endDate_
                                            .compareTo(endDate) < 0)
                                            || (startDate_.compareTo(startDate) > 0
                                                    && startDate_
                                                            .compareTo(endDate) < 0 && endDate_
                                                    .compareTo(endDate) >= 0)
                                            || (startDate_.compareTo(startDate) <= 0 && endDate_
                                                    .compareTo(endDate) >= 0) || (startDate_
                                            .compareTo(startDate) >= 0 && endDate_
                                            .compareTo(endDate) <= 0))) {
                                        continue;
                                    } else if (!(downDate
                                            .compareTo(applyStartTime) <= 0
                                            && upDate.compareTo(applyStartTime) > 0 && upDate
                                            .compareTo(applyEndTime) < 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) > 0
                                                    && downDate
                                                            .compareTo(applyEndTime) < 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate.compareTo(applyStartTime) <= 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) >= 0 && upDate
                                                    .compareTo(applyEndTime) <= 0)) {
                                        continue;
                                    } else {
                                        videoIdList.add(po);
                                    }
                                } else {// 工作日
                                    List<Date> lDate = new ArrayList();
                                    Calendar cal = Calendar.getInstance();
                                    cal.setTime(startDate_);
                                    if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                            && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                        lDate.add(startDate_);
                                    }
                                    boolean bContinue = true;
                                    while (bContinue) {
                                        cal.add(Calendar.DATE, 1);
                                        if (endDate_.after(cal.getTime())) {
                                            if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                                    && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                                lDate.add(cal.getTime());
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                    cal.setTime(endDate_);
                                    if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                            && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                        lDate.add(endDate_);
                                    }
                                    for (int j = 0; j < newDate.size(); j++) {
                                        if (lDate.contains(newDate.get(j))) {

                                            if (!(downDate
                                                    .compareTo(applyStartTime) <= 0
                                                    && upDate
                                                            .compareTo(applyStartTime) > 0 && upDate
                                                    .compareTo(applyEndTime) < 0)
                                                    && !(downDate
                                                            .compareTo(applyStartTime) > 0
                                                            && downDate
                                                                    .compareTo(applyEndTime) < 0 && upDate
                                                            .compareTo(applyEndTime) >= 0)
                                                    && !(downDate
                                                            .compareTo(applyStartTime) <= 0 && upDate
                                                            .compareTo(applyEndTime) >= 0)
                                                    && !(downDate
                                                            .compareTo(applyStartTime) >= 0 && upDate
                                                            .compareTo(applyEndTime) <= 0)) {
                                                continue;
                                            } else {
                                                videoIdList.add(po);
                                            }
                                        }
                                    }
                                    continue;
                                }
                            } else if (repeatApply_.equals("week")) {// 周
                                List<Date> lDate = new ArrayList();
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(startDate_);
                                if (setupsel.indexOf("monday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                        lDate.add(startDate_);
                                    }
                                }
                                if (setupsel.indexOf("tuesday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                        lDate.add(startDate_);
                                    }
                                }
                                if (setupsel.indexOf("wednesday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                        lDate.add(startDate_);
                                    }
                                }
                                if (setupsel.indexOf("thursday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                        lDate.add(startDate_);
                                    }
                                }
                                if (setupsel.indexOf("friday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                        lDate.add(startDate_);
                                    }
                                }
                                if (setupsel.indexOf("saturday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                        lDate.add(startDate_);
                                    }
                                }
                                if (setupsel.indexOf("sunday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                        lDate.add(startDate_);
                                    }
                                }
                                boolean bContinue = true;
                                while (bContinue) {
                                    cal.add(Calendar.DATE, 1);
                                    if (endDate_.after(cal.getTime())) {
                                        if (setupsel.indexOf("monday") != -1) {
                                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                                lDate.add(cal.getTime());
                                            }
                                        }
                                        if (setupsel.indexOf("tuesday") != -1) {
                                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                                lDate.add(cal.getTime());
                                            }
                                        }
                                        if (setupsel.indexOf("wednesday") != -1) {
                                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                                lDate.add(cal.getTime());
                                            }
                                        }
                                        if (setupsel.indexOf("thursday") != -1) {
                                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                                lDate.add(cal.getTime());
                                            }
                                        }
                                        if (setupsel.indexOf("friday") != -1) {
                                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                                lDate.add(cal.getTime());
                                            }
                                        }
                                        if (setupsel.indexOf("saturday") != -1) {
                                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                                lDate.add(cal.getTime());
                                            }
                                        }
                                        if (setupsel.indexOf("sunday") != -1) {
                                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                                lDate.add(cal.getTime());
                                            }
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                cal.setTime(endDate_);
                                if (setupsel.indexOf("monday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                        lDate.add(endDate_);
                                    }
                                }
                                if (setupsel.indexOf("tuesday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                        lDate.add(endDate_);
                                    }
                                }
                                if (setupsel.indexOf("wednesday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                        lDate.add(endDate_);
                                    }
                                }
                                if (setupsel.indexOf("thursday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                        lDate.add(endDate_);
                                    }
                                }
                                if (setupsel.indexOf("friday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                        lDate.add(endDate_);
                                    }
                                }
                                if (setupsel.indexOf("saturday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                        lDate.add(endDate_);
                                    }
                                }
                                if (setupsel.indexOf("sunday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                        lDate.add(endDate_);
                                    }
                                }
                                for (int j = 0; j < newDate.size(); j++) {
                                    if (lDate.contains(newDate.get(j))) {

                                        if (!(downDate
                                                .compareTo(applyStartTime) <= 0
                                                && upDate
                                                        .compareTo(applyStartTime) > 0 && upDate
                                                .compareTo(applyEndTime) < 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) > 0
                                                        && downDate
                                                                .compareTo(applyEndTime) < 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) <= 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) >= 0 && upDate
                                                        .compareTo(applyEndTime) <= 0)) {
                                            continue;
                                        } else {
                                            videoIdList.add(po);
                                        }
                                    }
                                }
                                continue;
                            } else if (repeatApply_.equals("month")) {// 月
                                List<Date> lDate = new ArrayList();
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(startDate_);
                                if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                        .parseInt(setupsel)) {
                                    lDate.add(startDate_);
                                }
                                boolean bContinue = true;
                                while (bContinue) {
                                    cal.add(Calendar.DATE, 1);
                                    if (endDate_.after(cal.getTime())) {
                                        if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                                .parseInt(setupsel)) {
                                            lDate.add(cal.getTime());
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                cal.setTime(endDate_);
                                if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                        .parseInt(setupsel)) {
                                    lDate.add(endDate_);
                                }
                                for (int j = 0; j < newDate.size(); j++) {
                                    if (lDate.contains(newDate.get(j))) {

                                        if (!(downDate
                                                .compareTo(applyStartTime) <= 0
                                                && upDate
                                                        .compareTo(applyStartTime) > 0 && upDate
                                                .compareTo(applyEndTime) < 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) > 0
                                                        && downDate
                                                                .compareTo(applyEndTime) < 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) <= 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) >= 0 && upDate
                                                        .compareTo(applyEndTime) <= 0)) {
                                            continue;
                                        } else {
                                            videoIdList.add(po);
                                        }
                                    }
                                }
                                continue;
                            } else if (repeatApply_.equals("year")) {// 年
                                String _month = setupsel.split(",")[0];
                                String _day = setupsel.split(",")[1];
                                List<Date> lDate = new ArrayList();
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(startDate_);
                                if (cal.get(Calendar.MONTH)+1 == Integer
                                        .parseInt(_month)) {
                                    if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                            .parseInt(_day)) {
                                        lDate.add(startDate_);
                                    }
                                }
                                boolean bContinue = true;
                                while (bContinue) {
                                    cal.add(Calendar.DATE, 1);
                                    if (endDate_.after(cal.getTime())) {
                                        if (cal.get(Calendar.MONTH)+1 == Integer
                                                .parseInt(_month)) {
                                            if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                                    .parseInt(_day)) {
                                                lDate.add(cal.getTime());
                                            }
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                cal.setTime(endDate_);
                                if (cal.get(Calendar.MONTH)+1 == Integer
                                        .parseInt(_month)) {
                                    if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                            .parseInt(_day)) {
                                        lDate.add(endDate_);
                                    }
                                }
                                for (int j = 0; j < newDate.size(); j++) {
                                    if (lDate.contains(newDate.get(j))) {

                                        if (!(downDate
                                                .compareTo(applyStartTime) <= 0
                                                && upDate
                                                        .compareTo(applyStartTime) > 0 && upDate
                                                .compareTo(applyEndTime) < 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) > 0
                                                        && downDate
                                                                .compareTo(applyEndTime) < 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) <= 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) >= 0 && upDate
                                                        .compareTo(applyEndTime) <= 0)) {
                                            continue;
                                        } else {
                                            videoIdList.add(po);
                                        }
                                    }
                                }
                            }
                        } else {// 工作日
                            List<Date> lDate = new ArrayList();
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(startDate);
                            if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                    && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                lDate.add(startDate);
                            }
                            boolean bContinue = true;
                            while (bContinue) {
                                cal.add(Calendar.DATE, 1);
                                if (endDate.after(cal.getTime())) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                            && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                } else {
                                    break;
                                }
                            }
                            cal.setTime(endDate);
                            if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                    && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                lDate.add(endDate);
                            }

                            if (repeatApply_.equals("day")) {
                                if (setupsel.equals("0")) {
                                    List<Date> newDate = new ArrayList();
                                    Calendar cal_ = Calendar.getInstance();
                                    cal_.setTime(startDate_);
                                    newDate.add(startDate_);
                                    boolean bContinue_ = true;
                                    while (bContinue_) {
                                        cal_.add(Calendar.DATE, 1);
                                        if (endDate_.after(cal_.getTime())) {
                                            newDate.add(cal_.getTime());
                                        } else {
                                            break;
                                        }
                                    }
                                    cal_.setTime(endDate_);
                                    newDate.add(endDate_);
                                    for (int j = 0; j < newDate.size(); j++) {
                                        if (lDate.contains(newDate.get(j))) {

                                            if (!(downDate
                                                    .compareTo(applyStartTime) <= 0
                                                    && upDate
                                                            .compareTo(applyStartTime) > 0 && upDate
                                                    .compareTo(applyEndTime) < 0)
                                                    && !(downDate
                                                            .compareTo(applyStartTime) > 0
                                                            && downDate
                                                                    .compareTo(applyEndTime) < 0 && upDate
                                                            .compareTo(applyEndTime) >= 0)
                                                    && !(downDate
                                                            .compareTo(applyStartTime) <= 0 && upDate
                                                            .compareTo(applyEndTime) >= 0)
                                                    && !(downDate
                                                            .compareTo(applyStartTime) >= 0 && upDate
                                                            .compareTo(applyEndTime) <= 0)) {
                                                continue;
                                            } else {
                                                videoIdList.add(po);
                                            }
                                        }
                                    }
                                    continue;
                                } else {// 工作日
                                    List<Date> newDate = new ArrayList();
                                    Calendar cal_ = Calendar.getInstance();
                                    cal_.setTime(startDate_);
                                    if (cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                            && cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                        newDate.add(startDate_);
                                    }
                                    boolean bContinue_ = true;
                                    while (bContinue_) {
                                        cal_.add(Calendar.DATE, 1);
                                        if (endDate_.after(cal_.getTime())) {
                                            if (cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                                    && cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                                newDate.add(cal_.getTime());
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                    cal_.setTime(endDate_);
                                    if (cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                            && cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                        newDate.add(endDate_);
                                    }
                                    for (int j = 0; j < newDate.size(); j++) {
                                        if (lDate.contains(newDate.get(j))) {

                                            if (!(downDate
                                                    .compareTo(applyStartTime) <= 0
                                                    && upDate
                                                            .compareTo(applyStartTime) > 0 && upDate
                                                    .compareTo(applyEndTime) < 0)
                                                    && !(downDate
                                                            .compareTo(applyStartTime) > 0
                                                            && downDate
                                                                    .compareTo(applyEndTime) < 0 && upDate
                                                            .compareTo(applyEndTime) >= 0)
                                                    && !(downDate
                                                            .compareTo(applyStartTime) <= 0 && upDate
                                                            .compareTo(applyEndTime) >= 0)
                                                    && !(downDate
                                                            .compareTo(applyStartTime) >= 0 && upDate
                                                            .compareTo(applyEndTime) <= 0)) {
                                                continue;
                                            } else {
                                                videoIdList.add(po);
                                            }
                                        }
                                    }
                                    continue;
                                }
                            } else if (repeatApply_.equals("week")) {// 周
                                List<Date> newDate = new ArrayList();
                                Calendar cal_ = Calendar.getInstance();
                                cal_.setTime(startDate_);
                                if (setupsel.indexOf("monday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                        newDate.add(startDate_);
                                    }
                                }
                                if (setupsel.indexOf("tuesday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                        newDate.add(startDate_);
                                    }
                                }
                                if (setupsel.indexOf("wednesday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                        newDate.add(startDate_);
                                    }
                                }
                                if (setupsel.indexOf("thursday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                        newDate.add(startDate_);
                                    }
                                }
                                if (setupsel.indexOf("friday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                        newDate.add(startDate_);
                                    }
                                }
                                if (setupsel.indexOf("saturday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                        newDate.add(startDate_);
                                    }
                                }
                                if (setupsel.indexOf("sunday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                        newDate.add(startDate_);
                                    }
                                }
                                boolean bContinue_ = true;
                                while (bContinue_) {
                                    cal_.add(Calendar.DATE, 1);
                                    if (endDate_.after(cal_.getTime())) {
                                        if (setupsel.indexOf("monday") != -1) {
                                            if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                                newDate.add(cal_.getTime());
                                            }
                                        }
                                        if (setupsel.indexOf("tuesday") != -1) {
                                            if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                                newDate.add(cal_.getTime());
                                            }
                                        }
                                        if (setupsel.indexOf("wednesday") != -1) {
                                            if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                                newDate.add(cal_.getTime());
                                            }
                                        }
                                        if (setupsel.indexOf("thursday") != -1) {
                                            if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                                newDate.add(cal_.getTime());
                                            }
                                        }
                                        if (setupsel.indexOf("friday") != -1) {
                                            if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                                newDate.add(cal_.getTime());
                                            }
                                        }
                                        if (setupsel.indexOf("saturday") != -1) {
                                            if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                                newDate.add(cal_.getTime());
                                            }
                                        }
                                        if (setupsel.indexOf("sunday") != -1) {
                                            if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                                newDate.add(cal_.getTime());
                                            }
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                cal_.setTime(endDate_);
                                if (setupsel.indexOf("monday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                        newDate.add(endDate_);
                                    }
                                }
                                if (setupsel.indexOf("tuesday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                        newDate.add(endDate_);
                                    }
                                }
                                if (setupsel.indexOf("wednesday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                        newDate.add(endDate_);
                                    }
                                }
                                if (setupsel.indexOf("thursday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                        newDate.add(endDate_);
                                    }
                                }
                                if (setupsel.indexOf("friday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                        newDate.add(endDate_);
                                    }
                                }
                                if (setupsel.indexOf("saturday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                        newDate.add(endDate_);
                                    }
                                }
                                if (setupsel.indexOf("sunday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                        newDate.add(endDate_);
                                    }
                                }
                                for (int j = 0; j < newDate.size(); j++) {
                                    if (lDate.contains(newDate.get(j))) {

                                        if (!(downDate
                                                .compareTo(applyStartTime) <= 0
                                                && upDate
                                                        .compareTo(applyStartTime) > 0 && upDate
                                                .compareTo(applyEndTime) < 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) > 0
                                                        && downDate
                                                                .compareTo(applyEndTime) < 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) <= 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) >= 0 && upDate
                                                        .compareTo(applyEndTime) <= 0)) {
                                            continue;
                                        } else {
                                            videoIdList.add(po);
                                        }
                                    }
                                }
                                continue;
                            } else if (repeatApply_.equals("month")) {// 月
                                List<Date> newDate = new ArrayList();
                                Calendar cal_ = Calendar.getInstance();
                                cal_.setTime(startDate_);
                                if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                        .parseInt(setupsel)) {
                                    newDate.add(startDate_);
                                }
                                boolean bContinue_ = true;
                                while (bContinue_) {
                                    cal_.add(Calendar.DATE, 1);
                                    if (endDate_.after(cal_.getTime())) {
                                        if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                                .parseInt(setupsel)) {
                                            newDate.add(cal_.getTime());
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                cal_.setTime(endDate_);
                                if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                        .parseInt(setupsel)) {
                                    newDate.add(endDate_);
                                }
                                for (int j = 0; j < newDate.size(); j++) {
                                    if (lDate.contains(newDate.get(j))) {

                                        if (!(downDate
                                                .compareTo(applyStartTime) <= 0
                                                && upDate
                                                        .compareTo(applyStartTime) > 0 && upDate
                                                .compareTo(applyEndTime) < 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) > 0
                                                        && downDate
                                                                .compareTo(applyEndTime) < 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) <= 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) >= 0 && upDate
                                                        .compareTo(applyEndTime) <= 0)) {
                                            continue;
                                        } else {
                                            videoIdList.add(po);
                                        }
                                    }
                                }
                                continue;
                            } else if (repeatApply_.equals("year")) {// 年
                                String _month = setupsel.split(",")[0];
                                String _day = setupsel.split(",")[1];
                                List<Date> newDate = new ArrayList();
                                Calendar cal_ = Calendar.getInstance();
                                cal_.setTime(startDate_);
                                if (cal_.get(Calendar.MONTH)+1 == Integer
                                        .parseInt(_month)) {
                                    if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                            .parseInt(_day)) {
                                        newDate.add(startDate_);
                                    }
                                }
                                boolean bContinue_ = true;
                                while (bContinue_) {
                                    cal_.add(Calendar.DATE, 1);
                                    if (endDate_.after(cal_.getTime())) {
                                        if (cal_.get(Calendar.MONTH)+1 == Integer
                                                .parseInt(_month)) {
                                            if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                                    .parseInt(_day)) {
                                                newDate.add(cal_.getTime());
                                            }
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                cal_.setTime(endDate_);
                                if (cal_.get(Calendar.MONTH)+1 == Integer
                                        .parseInt(_month)) {
                                    if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                            .parseInt(_day)) {
                                        newDate.add(endDate_);
                                    }
                                }
                                for (int j = 0; j < newDate.size(); j++) {
                                    if (lDate.contains(newDate.get(j))) {

                                        if (!(downDate
                                                .compareTo(applyStartTime) <= 0
                                                && upDate
                                                        .compareTo(applyStartTime) > 0 && upDate
                                                .compareTo(applyEndTime) < 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) > 0
                                                        && downDate
                                                                .compareTo(applyEndTime) < 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) <= 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) >= 0 && upDate
                                                        .compareTo(applyEndTime) <= 0)) {
                                            continue;
                                        } else {
                                            videoIdList.add(po);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (repeatApply.equals("week")) {// 周
                        List<Date> lDate = new ArrayList();
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(startDate);
                        if (mode_week.indexOf("monday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                lDate.add(startDate);
                            }
                        }
                        if (mode_week.indexOf("tuesday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                lDate.add(startDate);
                            }
                        }
                        if (mode_week.indexOf("wednesday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                lDate.add(startDate);
                            }
                        }
                        if (mode_week.indexOf("thursday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                lDate.add(startDate);
                            }
                        }
                        if (mode_week.indexOf("friday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                lDate.add(startDate);
                            }
                        }
                        if (mode_week.indexOf("saturday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                lDate.add(startDate);
                            }
                        }
                        if (mode_week.indexOf("sunday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                lDate.add(startDate);
                            }
                        }
                        boolean bContinue = true;
                        while (bContinue) {
                            cal.add(Calendar.DATE, 1);
                            if (endDate.after(cal.getTime())) {

                                if (mode_week.indexOf("monday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                                if (mode_week.indexOf("tuesday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                                if (mode_week.indexOf("wednesday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                                if (mode_week.indexOf("thursday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                                if (mode_week.indexOf("friday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                                if (mode_week.indexOf("saturday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                                if (mode_week.indexOf("sunday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                            } else {
                                break;
                            }
                        }
                        cal.setTime(endDate);
                        if (mode_week.indexOf("monday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                lDate.add(endDate);
                            }
                        }
                        if (mode_week.indexOf("tuesday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                lDate.add(endDate);
                            }
                        }
                        if (mode_week.indexOf("wednesday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                lDate.add(endDate);
                            }
                        }
                        if (mode_week.indexOf("thursday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                lDate.add(endDate);
                            }
                        }
                        if (mode_week.indexOf("friday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                lDate.add(endDate);
                            }
                        }
                        if (mode_week.indexOf("saturday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                lDate.add(endDate);
                            }
                        }
                        if (mode_week.indexOf("sunday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                lDate.add(endDate);
                            }
                        }

                        if (repeatApply_.equals("day")) {
                            if (setupsel.equals("0")) {
                                List<Date> newDate = new ArrayList();
                                Calendar cal_ = Calendar.getInstance();
                                cal_.setTime(startDate_);
                                newDate.add(startDate_);
                                boolean bContinue_ = true;
                                while (bContinue_) {
                                    cal_.add(Calendar.DATE, 1);
                                    if (endDate_.after(cal_.getTime())) {

                                        newDate.add(cal_.getTime());
                                    } else {
                                        break;
                                    }
                                }
                                cal_.setTime(endDate_);
                                newDate.add(endDate_);
                                for (int j = 0; j < newDate.size(); j++) {
                                    if (lDate.contains(newDate.get(j))) {

                                        if (!(downDate
                                                .compareTo(applyStartTime) <= 0
                                                && upDate
                                                        .compareTo(applyStartTime) > 0 && upDate
                                                .compareTo(applyEndTime) < 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) > 0
                                                        && downDate
                                                                .compareTo(applyEndTime) < 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) <= 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) >= 0 && upDate
                                                        .compareTo(applyEndTime) <= 0)) {
                                            continue;
                                        } else {
                                            videoIdList.add(po);
                                        }
                                    }
                                }
                                continue;
                            } else {// 工作日
                                List<Date> newDate = new ArrayList();
                                Calendar cal_ = Calendar.getInstance();
                                cal_.setTime(startDate_);
                                if (cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                        && cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                    newDate.add(startDate_);
                                }
                                boolean bContinue_ = true;
                                while (bContinue_) {
                                    cal_.add(Calendar.DATE, 1);
                                    if (endDate_.after(cal_.getTime())) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                                && cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                cal_.setTime(endDate_);
                                if (cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                        && cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                    newDate.add(endDate_);
                                }
                                for (int j = 0; j < newDate.size(); j++) {
                                    if (lDate.contains(newDate.get(j))) {

                                        if (!(downDate
                                                .compareTo(applyStartTime) <= 0
                                                && upDate
                                                        .compareTo(applyStartTime) > 0 && upDate
                                                .compareTo(applyEndTime) < 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) > 0
                                                        && downDate
                                                                .compareTo(applyEndTime) < 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) <= 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) >= 0 && upDate
                                                        .compareTo(applyEndTime) <= 0)) {
                                            continue;
                                        } else {
                                            videoIdList.add(po);
                                        }
                                    }
                                }
                                continue;
                            }
                        } else if (repeatApply_.equals("week")) {// 周
                            List<Date> newDate = new ArrayList();
                            Calendar cal_ = Calendar.getInstance();
                            cal_.setTime(startDate_);
                            if (setupsel.indexOf("monday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("tuesday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("wednesday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("thursday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("friday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("saturday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("sunday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            boolean bContinue_ = true;
                            while (bContinue_) {
                                cal_.add(Calendar.DATE, 1);
                                if (endDate_.after(cal_.getTime())) {
                                    if (setupsel.indexOf("monday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("tuesday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("wednesday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("thursday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("friday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("saturday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("sunday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                } else {
                                    break;
                                }
                            }
                            cal_.setTime(endDate_);
                            if (setupsel.indexOf("monday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("tuesday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("wednesday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("thursday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("friday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("saturday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("sunday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            for (int j = 0; j < newDate.size(); j++) {
                                if (lDate.contains(newDate.get(j))) {

                                    if (!(downDate.compareTo(applyStartTime) <= 0
                                            && upDate.compareTo(applyStartTime) > 0 && upDate
                                            .compareTo(applyEndTime) < 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) > 0
                                                    && downDate
                                                            .compareTo(applyEndTime) < 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) <= 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) >= 0 && upDate
                                                    .compareTo(applyEndTime) <= 0)) {
                                        continue;
                                    } else {
                                        videoIdList.add(po);
                                    }
                                }
                            }
                            continue;
                        } else if (repeatApply_.equals("month")) {// 月
                            List<Date> newDate = new ArrayList();
                            Calendar cal_ = Calendar.getInstance();
                            cal_.setTime(startDate_);
                            if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                    .parseInt(setupsel)) {
                                newDate.add(startDate_);
                            }
                            boolean bContinue_ = true;
                            while (bContinue_) {
                                cal_.add(Calendar.DATE, 1);
                                if (endDate_.after(cal_.getTime())) {
                                    if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                            .parseInt(setupsel)) {
                                        newDate.add(cal_.getTime());
                                    }
                                } else {
                                    break;
                                }
                            }
                            cal_.setTime(endDate_);
                            if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                    .parseInt(setupsel)) {
                                newDate.add(endDate_);
                            }
                            for (int j = 0; j < newDate.size(); j++) {
                                if (lDate.contains(newDate.get(j))) {

                                    if (!(downDate.compareTo(applyStartTime) <= 0
                                            && upDate.compareTo(applyStartTime) > 0 && upDate
                                            .compareTo(applyEndTime) < 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) > 0
                                                    && downDate
                                                            .compareTo(applyEndTime) < 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) <= 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) >= 0 && upDate
                                                    .compareTo(applyEndTime) <= 0)) {
                                        continue;
                                    } else {
                                        videoIdList.add(po);
                                    }
                                }
                            }
                            continue;
                        } else if (repeatApply_.equals("year")) {// 年
                            String _month = setupsel.split(",")[0];
                            String _day = setupsel.split(",")[1];
                            List<Date> newDate = new ArrayList();
                            Calendar cal_ = Calendar.getInstance();
                            cal_.setTime(startDate_);
                            if (cal_.get(Calendar.MONTH)+1 == Integer.parseInt(_month)) {
                                if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                        .parseInt(_day)) {
                                    newDate.add(startDate_);
                                }
                            }
                            boolean bContinue_ = true;
                            while (bContinue_) {
                                cal_.add(Calendar.DATE, 1);
                                if (endDate_.after(cal_.getTime())) {
                                    if (cal_.get(Calendar.MONTH)+1 == Integer
                                            .parseInt(_month)) {
                                        if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                                .parseInt(_day)) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                } else {
                                    break;
                                }
                            }
                            cal_.setTime(endDate_);
                            if (cal_.get(Calendar.MONTH)+1 == Integer.parseInt(_month)) {
                                if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                        .parseInt(_day)) {
                                    newDate.add(endDate_);
                                }
                            }
                            for (int j = 0; j < newDate.size(); j++) {
                                if (lDate.contains(newDate.get(j))) {

                                    if (!(downDate
                                            .compareTo(applyStartTime) <= 0
                                            && upDate
                                                    .compareTo(applyStartTime) > 0 && upDate
                                            .compareTo(applyEndTime) < 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) > 0
                                                    && downDate
                                                            .compareTo(applyEndTime) < 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) <= 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) >= 0 && upDate
                                                    .compareTo(applyEndTime) <= 0)) {
                                        continue;
                                    } else {
                                        videoIdList.add(po);
                                    }
                                }
                            }
                            continue;
                        }
                    } else if (repeatApply.equals("month")) {// 月
                        List<Date> lDate = new ArrayList();
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(startDate);
                        if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                .parseInt(mode_month)) {
                            lDate.add(startDate);
                        }
                        boolean bContinue = true;
                        while (bContinue) {
                            cal.add(Calendar.DATE, 1);
                            if (endDate.after(cal.getTime())) {
                                if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                        .parseInt(mode_month)) {
                                    lDate.add(cal.getTime());
                                }
                            } else {
                                break;
                            }
                        }
                        cal.setTime(endDate);
                        if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                .parseInt(mode_month)) {
                            lDate.add(endDate);
                        }

                        if (repeatApply_.equals("day")) {
                            if (setupsel.equals("0")) {
                                List<Date> newDate = new ArrayList();
                                Calendar cal_ = Calendar.getInstance();
                                cal_.setTime(startDate_);
                                newDate.add(startDate_);
                                boolean bContinue_ = true;
                                while (bContinue_) {
                                    cal_.add(Calendar.DATE, 1);
                                    if (endDate_.after(cal_.getTime())) {

                                        newDate.add(cal_.getTime());
                                    } else {
                                        break;
                                    }
                                }
                                cal_.setTime(endDate_);
                                newDate.add(endDate_);
                                for (int j = 0; j < newDate.size(); j++) {
                                    if (lDate.contains(newDate.get(j))) {

                                        if (!(downDate
                                                .compareTo(applyStartTime) <= 0
                                                && upDate
                                                        .compareTo(applyStartTime) > 0 && upDate
                                                .compareTo(applyEndTime) < 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) > 0
                                                        && downDate
                                                                .compareTo(applyEndTime) < 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) <= 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) >= 0 && upDate
                                                        .compareTo(applyEndTime) <= 0)) {
                                            continue;
                                        } else {
                                            videoIdList.add(po);
                                        }
                                    }
                                }
                                continue;
                            } else {// 工作日
                                List<Date> newDate = new ArrayList();
                                Calendar cal_ = Calendar.getInstance();
                                cal_.setTime(startDate_);
                                if (cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                        && cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                    newDate.add(startDate_);
                                }
                                boolean bContinue_ = true;
                                while (bContinue_) {
                                    cal_.add(Calendar.DATE, 1);
                                    if (endDate_.after(cal_.getTime())) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                                && cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                cal_.setTime(endDate_);
                                if (cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                        && cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                    newDate.add(endDate_);
                                }
                                for (int j = 0; j < newDate.size(); j++) {
                                    if (lDate.contains(newDate.get(j))) {

                                        if (!(downDate
                                                .compareTo(applyStartTime) <= 0
                                                && upDate
                                                        .compareTo(applyStartTime) > 0 && upDate
                                                .compareTo(applyEndTime) < 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) > 0
                                                        && downDate
                                                                .compareTo(applyEndTime) < 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) <= 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) >= 0 && upDate
                                                        .compareTo(applyEndTime) <= 0)) {
                                            continue;
                                        } else {
                                            videoIdList.add(po);
                                        }
                                    }
                                }
                                continue;
                            }
                        } else if (repeatApply_.equals("week")) {// 周
                            List<Date> newDate = new ArrayList();
                            Calendar cal_ = Calendar.getInstance();
                            cal_.setTime(startDate_);
                            if (setupsel.indexOf("monday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("tuesday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("wednesday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("thursday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("friday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("saturday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("sunday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            boolean bContinue_ = true;
                            while (bContinue_) {
                                cal_.add(Calendar.DATE, 1);
                                if (endDate_.after(cal_.getTime())) {
                                    if (setupsel.indexOf("monday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("tuesday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("wednesday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("thursday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("friday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("saturday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("sunday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                } else {
                                    break;
                                }
                            }
                            cal_.setTime(endDate_);
                            if (setupsel.indexOf("monday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("tuesday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("wednesday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("thursday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("friday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("saturday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("sunday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            for (int j = 0; j < newDate.size(); j++) {
                                if (lDate.contains(newDate.get(j))) {

                                    if (!(downDate
                                            .compareTo(applyStartTime) <= 0
                                            && upDate
                                                    .compareTo(applyStartTime) > 0 && upDate
                                            .compareTo(applyEndTime) < 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) > 0
                                                    && downDate
                                                            .compareTo(applyEndTime) < 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) <= 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) >= 0 && upDate
                                                    .compareTo(applyEndTime) <= 0)) {
                                        continue;
                                    } else {
                                        videoIdList.add(po);
                                    }
                                }
                            }
                            continue;
                        } else if (repeatApply_.equals("month")) {// 月
                            List<Date> newDate = new ArrayList();
                            Calendar cal_ = Calendar.getInstance();
                            cal_.setTime(startDate_);
                            if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                    .parseInt(setupsel)) {
                                newDate.add(startDate_);
                            }
                            boolean bContinue_ = true;
                            while (bContinue_) {
                                cal_.add(Calendar.DATE, 1);
                                if (endDate_.after(cal_.getTime())) {
                                    if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                            .parseInt(setupsel)) {
                                        newDate.add(cal_.getTime());
                                    }
                                } else {
                                    break;
                                }
                            }
                            cal_.setTime(endDate_);
                            if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                    .parseInt(setupsel)) {
                                newDate.add(endDate_);
                            }
                            for (int j = 0; j < newDate.size(); j++) {
                                if (lDate.contains(newDate.get(j))) {

                                    if (!(downDate
                                            .compareTo(applyStartTime) <= 0
                                            && upDate
                                                    .compareTo(applyStartTime) > 0 && upDate
                                            .compareTo(applyEndTime) < 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) > 0
                                                    && downDate
                                                            .compareTo(applyEndTime) < 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) <= 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) >= 0 && upDate
                                                    .compareTo(applyEndTime) <= 0)) {
                                        continue;
                                    } else {
                                        videoIdList.add(po);
                                    }
                                }
                            }
                            continue;
                        } else if (repeatApply_.equals("year")) {// 年
                            String _month = setupsel.split(",")[0];
                            String _day = setupsel.split(",")[1];
                            List<Date> newDate = new ArrayList();
                            Calendar cal_ = Calendar.getInstance();
                            cal_.setTime(startDate_);
                            if (cal_.get(Calendar.MONTH)+1 == Integer.parseInt(_month)) {
                                if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                        .parseInt(_day)) {
                                    newDate.add(startDate_);
                                }
                            }
                            boolean bContinue_ = true;
                            while (bContinue_) {
                                cal_.add(Calendar.DATE, 1);
                                if (endDate_.after(cal_.getTime())) {
                                    if (cal_.get(Calendar.MONTH)+1 == Integer
                                            .parseInt(_month)) {
                                        if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                                .parseInt(_day)) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                } else {
                                    break;
                                }
                            }
                            cal_.setTime(endDate_);
                            if (cal_.get(Calendar.MONTH)+1 == Integer.parseInt(_month)) {
                                if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                        .parseInt(_day)) {
                                    newDate.add(endDate_);
                                }
                            }
                            for (int j = 0; j < newDate.size(); j++) {
                                if (lDate.contains(newDate.get(j))) {

                                    if (!(downDate
                                            .compareTo(applyStartTime) <= 0
                                            && upDate
                                                    .compareTo(applyStartTime) > 0 && upDate
                                            .compareTo(applyEndTime) < 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) > 0
                                                    && downDate
                                                            .compareTo(applyEndTime) < 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) <= 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) >= 0 && upDate
                                                    .compareTo(applyEndTime) <= 0)) {
                                        continue;
                                    } else {
                                        videoIdList.add(po);
                                    }
                                }
                            }
                            continue;
                        }
                    } else if (repeatApply.equals("year")) {// 年
                        List<Date> lDate = new ArrayList();
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(startDate);
                        if (cal.get(Calendar.MONTH)+1 == Integer
                                .parseInt(mode_year_month)) {
                            if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                    .parseInt(mode_year_day)) {
                                lDate.add(startDate);
                            }
                        }
                        boolean bContinue = true;
                        while (bContinue) {
                            cal.add(Calendar.DATE, 1);
                            if (endDate.after(cal.getTime())) {
                                if (cal.get(Calendar.MONTH)+1 == Integer
                                        .parseInt(mode_year_month)) {
                                    if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                            .parseInt(mode_year_day)) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                            } else {
                                break;
                            }
                        }
                        cal.setTime(endDate);
                        if (cal.get(Calendar.MONTH)+1 == Integer
                                .parseInt(mode_year_month)) {
                            if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                    .parseInt(mode_year_day)) {
                                lDate.add(endDate);
                            }
                        }

                        if (repeatApply_.equals("day")) {
                            if (setupsel.equals("0")) {
                                List<Date> newDate = new ArrayList();
                                Calendar cal_ = Calendar.getInstance();
                                cal_.setTime(startDate_);
                                newDate.add(startDate_);
                                boolean bContinue_ = true;
                                while (bContinue_) {
                                    cal_.add(Calendar.DATE, 1);
                                    if (endDate_.after(cal_.getTime())) {

                                        newDate.add(cal_.getTime());
                                    } else {
                                        break;
                                    }
                                }
                                cal_.setTime(endDate_);
                                newDate.add(endDate_);
                                for (int j = 0; j < newDate.size(); j++) {
                                    if (lDate.contains(newDate.get(j))) {

                                        if (!(downDate
                                                .compareTo(applyStartTime) <= 0
                                                && upDate
                                                        .compareTo(applyStartTime) > 0 && upDate
                                                .compareTo(applyEndTime) < 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) > 0
                                                        && downDate
                                                                .compareTo(applyEndTime) < 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) <= 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) >= 0 && upDate
                                                        .compareTo(applyEndTime) <= 0)) {
                                            continue;
                                        } else {
                                            videoIdList.add(po);
                                        }
                                    }
                                }
                                continue;
                            } else {// 工作日
                                List<Date> newDate = new ArrayList();
                                Calendar cal_ = Calendar.getInstance();
                                cal_.setTime(startDate_);
                                if (cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                        && cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                    newDate.add(startDate_);
                                }
                                boolean bContinue_ = true;
                                while (bContinue_) {
                                    cal_.add(Calendar.DATE, 1);
                                    if (endDate_.after(cal_.getTime())) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                                && cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                cal_.setTime(endDate_);
                                if (cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                        && cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                    newDate.add(endDate_);
                                }
                                for (int j = 0; j < newDate.size(); j++) {
                                    if (lDate.contains(newDate.get(j))) {

                                        if (!(downDate
                                                .compareTo(applyStartTime) <= 0
                                                && upDate
                                                        .compareTo(applyStartTime) > 0 && upDate
                                                .compareTo(applyEndTime) < 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) > 0
                                                        && downDate
                                                                .compareTo(applyEndTime) < 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) <= 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) >= 0 && upDate
                                                        .compareTo(applyEndTime) <= 0)) {
                                            continue;
                                        } else {
                                            videoIdList.add(po);
                                        }
                                    }
                                }
                                continue;
                            }
                        } else if (repeatApply_.equals("week")) {// 周
                            List<Date> newDate = new ArrayList();
                            Calendar cal_ = Calendar.getInstance();
                            cal_.setTime(startDate_);
                            if (setupsel.indexOf("monday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("tuesday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("wednesday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("thursday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("friday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("saturday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("sunday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            boolean bContinue_ = true;
                            while (bContinue_) {
                                cal_.add(Calendar.DATE, 1);
                                if (endDate_.after(cal_.getTime())) {
                                    if (setupsel.indexOf("monday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("tuesday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("wednesday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("thursday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("friday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("saturday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("sunday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                } else {
                                    break;
                                }
                            }
                            cal_.setTime(endDate_);
                            if (setupsel.indexOf("monday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("tuesday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("wednesday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("thursday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("friday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("saturday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("sunday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            for (int j = 0; j < newDate.size(); j++) {
                                if (lDate.contains(newDate.get(j))) {

                                    if (!(downDate
                                            .compareTo(applyStartTime) <= 0
                                            && upDate
                                                    .compareTo(applyStartTime) > 0 && upDate
                                            .compareTo(applyEndTime) < 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) > 0
                                                    && downDate
                                                            .compareTo(applyEndTime) < 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) <= 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) >= 0 && upDate
                                                    .compareTo(applyEndTime) <= 0)) {
                                        continue;
                                    } else {
                                        videoIdList.add(po);
                                    }
                                }
                            }
                            continue;
                        } else if (repeatApply_.equals("month")) {// 月
                            List<Date> newDate = new ArrayList();
                            Calendar cal_ = Calendar.getInstance();
                            cal_.setTime(startDate_);
                            if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                    .parseInt(setupsel)) {
                                newDate.add(startDate_);
                            }
                            boolean bContinue_ = true;
                            while (bContinue_) {
                                cal_.add(Calendar.DATE, 1);
                                if (endDate_.after(cal_.getTime())) {
                                    if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                            .parseInt(setupsel)) {
                                        newDate.add(cal_.getTime());
                                    }
                                } else {
                                    break;
                                }
                            }
                            cal_.setTime(endDate_);
                            if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                    .parseInt(setupsel)) {
                                newDate.add(endDate_);
                            }
                            for (int j = 0; j < newDate.size(); j++) {
                                if (lDate.contains(newDate.get(j))) {

                                    if (!(downDate
                                            .compareTo(applyStartTime) <= 0
                                            && upDate
                                                    .compareTo(applyStartTime) > 0 && upDate
                                            .compareTo(applyEndTime) < 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) > 0
                                                    && downDate
                                                            .compareTo(applyEndTime) < 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) <= 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) >= 0 && upDate
                                                    .compareTo(applyEndTime) <= 0)) {
                                        continue;
                                    } else {
                                        videoIdList.add(po);
                                    }
                                }
                            }
                            continue;
                        } else if (repeatApply_.equals("year")) {// 年
                            String _month = setupsel.split(",")[0];
                            String _day = setupsel.split(",")[1];
                            List<Date> newDate = new ArrayList();
                            Calendar cal_ = Calendar.getInstance();
                            cal_.setTime(startDate_);
                            if (cal_.get(Calendar.MONTH)+1 == Integer.parseInt(_month)) {
                                if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                        .parseInt(_day)) {
                                    newDate.add(startDate_);
                                }
                            }
                            boolean bContinue_ = true;
                            while (bContinue_) {
                                cal_.add(Calendar.DATE, 1);
                                if (endDate_.after(cal_.getTime())) {
                                    if (cal_.get(Calendar.MONTH)+1 == Integer
                                            .parseInt(_month)) {
                                        if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                                .parseInt(_day)) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                } else {
                                    break;
                                }
                            }
                            cal_.setTime(endDate_);
                            if (cal_.get(Calendar.MONTH)+1 == Integer.parseInt(_month)) {
                                if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                        .parseInt(_day)) {
                                    newDate.add(endDate_);
                                }
                            }
                            for (int j = 0; j < newDate.size(); j++) {
                                if (lDate.contains(newDate.get(j))) {

                                    if (!(downDate
                                            .compareTo(applyStartTime) <= 0
                                            && upDate
                                                    .compareTo(applyStartTime) > 0 && upDate
                                            .compareTo(applyEndTime) < 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) > 0
                                                    && downDate
                                                            .compareTo(applyEndTime) < 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) <= 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) >= 0 && upDate
                                                    .compareTo(applyEndTime) <= 0)) {
                                        continue;
                                    } else {
                                        videoIdList.add(po);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (repeatApply_.equals("day")) {// 天
                        if (!setupsel.equals("0")) {// 工作日

                            List<Date> lDate = new ArrayList();
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(startDate_);
                            if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                    && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                lDate.add(startDate_);
                            }
                            boolean bContinue = true;
                            while (bContinue) {
                                cal.add(Calendar.DATE, 1);
                                if (endDate_.after(cal.getTime())) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                            && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                } else {
                                    break;
                                }
                            }

                            cal.setTime(endDate_);
                            if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                    && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                lDate.add(endDate_);
                            }

                            if (!lDate.contains(applyDate)) {
                                continue;
                            }
                            if ((downDate.compareTo(applyStartTime) <= 0
                                    && upDate.compareTo(applyStartTime) > 0 && upDate
                                    .compareTo(applyEndTime) < 0)
                                    || (downDate.compareTo(applyStartTime) > 0
                                            && downDate.compareTo(applyEndTime) < 0 && upDate
                                            .compareTo(applyEndTime) >= 0)
                                    || (downDate.compareTo(applyStartTime) <= 0 && upDate
                                            .compareTo(applyEndTime) >= 0)
                                    || (downDate.compareTo(applyStartTime) >= 0 && upDate
                                            .compareTo(applyEndTime) <= 0)) {
                                videoIdList.add(po);
                            }
                            continue;
                        } else {// 指定起始日期
                            if (!(applyDate.compareTo(startDate_) >= 0 && applyDate
                                    .compareTo(endDate_) <= 0)) {
                                continue;
                            }
                            if ((downDate.compareTo(applyStartTime) <= 0
                                    && upDate.compareTo(applyStartTime) > 0 && upDate
                                    .compareTo(applyEndTime) < 0)
                                    || (downDate.compareTo(applyStartTime) > 0
                                            && downDate.compareTo(applyEndTime) < 0 && upDate
                                            .compareTo(applyEndTime) >= 0)
                                    || (downDate.compareTo(applyStartTime) <= 0 && upDate
                                            .compareTo(applyEndTime) >= 0)
                                    || (downDate.compareTo(applyStartTime) >= 0 && upDate
                                            .compareTo(applyEndTime) <= 0)) {
                                videoIdList.add(po);
                            }
                            continue;
                        }
                    } else if (repeatApply_.equals("week")) {// 周
                        List<Date> lDate = new ArrayList();
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(startDate_);
                        if (setupsel.indexOf("monday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                lDate.add(startDate_);
                            }
                        }
                        if (setupsel.indexOf("tuesday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                lDate.add(startDate_);
                            }
                        }
                        if (setupsel.indexOf("wednesday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                lDate.add(startDate_);
                            }
                        }
                        if (setupsel.indexOf("thursday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                lDate.add(startDate_);
                            }
                        }
                        if (setupsel.indexOf("friday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                lDate.add(startDate_);
                            }
                        }
                        if (setupsel.indexOf("saturday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                lDate.add(startDate_);
                            }
                        }
                        if (setupsel.indexOf("sunday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                lDate.add(startDate_);
                            }
                        }
                        boolean bContinue = true;
                        while (bContinue) {
                            cal.add(Calendar.DATE, 1);
                            if (endDate_.after(cal.getTime())) {
                                if (setupsel.indexOf("monday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                                if (setupsel.indexOf("tuesday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                                if (setupsel.indexOf("wednesday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                                if (setupsel.indexOf("thursday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                                if (setupsel.indexOf("friday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                                if (setupsel.indexOf("saturday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                                if (setupsel.indexOf("sunday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                            } else {
                                break;
                            }
                        }
                        cal.setTime(endDate_);
                        if (setupsel.indexOf("monday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                lDate.add(endDate_);
                            }
                        }
                        if (setupsel.indexOf("tuesday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                lDate.add(endDate_);
                            }
                        }
                        if (setupsel.indexOf("wednesday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                lDate.add(endDate_);
                            }
                        }
                        if (setupsel.indexOf("thursday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                lDate.add(endDate_);
                            }
                        }
                        if (setupsel.indexOf("friday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                lDate.add(endDate_);
                            }
                        }
                        if (setupsel.indexOf("saturday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                lDate.add(endDate_);
                            }
                        }
                        if (setupsel.indexOf("sunday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                lDate.add(endDate_);
                            }
                        }

                        if (!lDate.contains(applyDate)) {
                            continue;
                        }
                        if ((downDate.compareTo(applyStartTime) <= 0
                                && upDate.compareTo(applyStartTime) > 0 && upDate
                                .compareTo(applyEndTime) < 0)
                                || (downDate.compareTo(applyStartTime) > 0
                                        && downDate.compareTo(applyEndTime) < 0 && upDate
                                        .compareTo(applyEndTime) >= 0)
                                || (downDate.compareTo(applyStartTime) <= 0 && upDate
                                        .compareTo(applyEndTime) >= 0)
                                || (downDate.compareTo(applyStartTime) >= 0 && upDate
                                        .compareTo(applyEndTime) <= 0)) {
                            videoIdList.add(po);
                        }
                        continue;
                    } else if (repeatApply_.equals("month")) {// 月
                        List<Date> lDate = new ArrayList();
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(startDate_);
                        if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                .parseInt(setupsel)) {
                            lDate.add(startDate_);
                        }
                        boolean bContinue = true;
                        while (bContinue) {
                            cal.add(Calendar.DATE, 1);
                            if (endDate_.after(cal.getTime())) {
                                if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                        .parseInt(setupsel)) {
                                    lDate.add(cal.getTime());
                                }
                            } else {
                                break;
                            }
                        }
                        cal.setTime(endDate_);
                        if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                .parseInt(setupsel)) {
                            lDate.add(endDate_);
                        }

                        if (!lDate.contains(applyDate)) {
                            continue;
                        }
                        if ((downDate.compareTo(applyStartTime) <= 0
                                && upDate.compareTo(applyStartTime) > 0 && upDate
                                .compareTo(applyEndTime) < 0)
                                || (downDate.compareTo(applyStartTime) > 0
                                        && downDate.compareTo(applyEndTime) < 0 && upDate
                                        .compareTo(applyEndTime) >= 0)
                                || (downDate.compareTo(applyStartTime) <= 0 && upDate
                                        .compareTo(applyEndTime) >= 0)
                                || (downDate.compareTo(applyStartTime) >= 0 && upDate
                                        .compareTo(applyEndTime) <= 0)) {
                            videoIdList.add(po);
                        }
                        continue;
                    } else if (repeatApply_.equals("year")) {// 年
                        String _month = setupsel.split(",")[0];
                        String _day = setupsel.split(",")[1];
                        List<Date> lDate = new ArrayList();
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(startDate_);
                        if (cal.get(Calendar.MONTH)+1 == Integer.parseInt(_month)) {
                            if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                    .parseInt(_day)) {
                                lDate.add(startDate_);
                            }
                        }
                        boolean bContinue = true;
                        while (bContinue) {
                            cal.add(Calendar.DATE, 1);
                            if (endDate_.after(cal.getTime())) {
                                if (cal.get(Calendar.MONTH)+1 == Integer
                                        .parseInt(_month)) {
                                    if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                            .parseInt(_day)) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                            } else {
                                break;
                            }
                        }
                        cal.setTime(endDate_);
                        if (cal.get(Calendar.MONTH)+1 == Integer.parseInt(_month)) {
                            if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                    .parseInt(_day)) {
                                lDate.add(endDate_);
                            }
                        }

                        if (!lDate.contains(applyDate)) {
                            continue;
                        }
                        if ((downDate.compareTo(applyStartTime) <= 0
                                && upDate.compareTo(applyStartTime) > 0 && upDate
                                .compareTo(applyEndTime) < 0)
                                || (downDate.compareTo(applyStartTime) > 0
                                        && downDate.compareTo(applyEndTime) < 0 && upDate
                                        .compareTo(applyEndTime) >= 0)
                                || (downDate.compareTo(applyStartTime) <= 0 && upDate
                                        .compareTo(applyEndTime) >= 0)
                                || (downDate.compareTo(applyStartTime) >= 0 && upDate
                                        .compareTo(applyEndTime) <= 0)) {
                            videoIdList.add(po);
                        }
                    }
                }
            }
        }
        if (days > 50) {// 申请超过50天
            String result = "{'flag':'2'}";
            printResult("success", result);
        } else {
            String bdroomId = "";
            String venuelevel = "";
            for (int i = 0; i < videoIdList.size(); i++) {
                String videoId = ((VideoBoardroomApplyPO) videoIdList.get(i))
                        .getVideoApplyId() + "";
                if (!applyId.equals(videoId)) {
                    bdroomId += boardRoomBD.getBoardroomIdByMeetingId(videoId)
                            + "|";
                    venuelevel += (((VideoBoardroomApplyPO) videoIdList.get(i))
                            .getVenueLevel() + "|");
                }
            }
            String boardroomName = "";
            String boardroom_id = "";
            String level = "";
            if (!"".equals(bdroomId)) {
                String[] ids = boardroomId.split(",");
                String[] bdroom_id = bdroomId.split("\\|");
                String[] venue = venuelevel.split("\\|");

                for (int i = 0; i < ids.length; i++) {
                    String id = ids[i];
                    for (int j = 0; j < bdroom_id.length; j++) {
                        String bdid = bdroom_id[j];
                        if (bdid.indexOf(id) >= 0 && qzId.indexOf(id) < 0&&! "".equals(id)&&!"null".equals(id)) {
                            if(boardroom_id.indexOf(id)>=0){
                                if(venue[j].toString().equals("0")){
                                    level = level.substring(0,level.length()-2)+venue[j]+level.substring(level.length()-1,level.length());
                                }
                            }else{
                                boardroom_id += id + ",";
                                level += venue[j] + ",";
                                boardroomName += boardRoomBD
                                        .getVideoBoardroomById(Long.valueOf(id))
                                        .getName() + ",";
                            }

                        }
                    }
                }
                if (!boardroomName.equals("")) {
                    boardroomName = boardroomName.substring(0, boardroomName
                            .length() - 1);
                    boardroom_id = boardroom_id.substring(0, boardroom_id
                            .length() - 1);
                    level = level.substring(0, level.length() - 1);
                    String result = "{'flag':'1','name':'" + boardroomName
                            + "','id':'" + boardroom_id + "','level':'" + level
                            + "'}";
                    printResult("success", result);
                } else {
                    String result = "{'flag':'0'}";
                    printResult("success", result);
                }
            } else {
                String result = "{'flag':'0'}";
                printResult("success", result);
            }
        }
        return null;
    }
}
