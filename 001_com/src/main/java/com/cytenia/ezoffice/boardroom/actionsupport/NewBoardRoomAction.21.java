package com.cytenia.ezoffice.boardroom.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.formhandler.MeetingNoticeWorkFlow;
import com.cytenia.ezoffice.message.bd.MessageModelSend;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.i18n.Resource;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.SelectOrgAndUserById;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class NewBoardRoomAction extends BPMOpenFlowBaseAction {
    private static Logger logger = Logger.getLogger(NewBoardRoomAction.class.getName());

    public String saveMeetingReceipt() throws Exception {
        HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
        BoardRoomBD boardRoomBD = new BoardRoomBD();
        String noticeId = request.getParameter("noticeId");
        String receipt_status = request.getParameter("receipt_status");
        String receipt_attendName = request.getParameter("receipt_attendName");
        String receipt_attendId = request.getParameter("receipt_attendId");
        String receipt_ramark = request.getParameter("receipt_ramark");
        String userId = session.getAttribute("userId").toString();
        String userName = session.getAttribute("userName").toString();

        String isReceipt = "0";

        BoardroomMeetingReceiptPO po = boardRoomBD.getReceiptPOByIdAndUserId2(noticeId, userId);

        if (po != null) {
            if (po.getAttendId() != null && !po.getAttendId().equals("") && !po.getAttendId().equals("null")) {
                po.setAttendId(po.getAttendId() + receipt_attendId);
            } else {
                po.setAttendId(receipt_attendId);
            }

            if (po.getAttendName() != null && !po.getAttendName().equals("") && !po.getAttendName().equals("null")) {
                po.setAttendName(po.getAttendName() + receipt_attendName);
            } else {
                po.setAttendName(receipt_attendName);
            }

            po.setRemark(receipt_ramark);
            po.setStatus(receipt_status);
            po.setReceiptDate(new Date());

            isReceipt = boardRoomBD.updateMeetingReceipt(po);
        }

        String newid = "";
        if (receipt_attendId != null && !receipt_attendId.equals("")) {
            if (receipt_attendId.indexOf("$$") != -1) {
                receipt_attendId = receipt_attendId.replaceAll("\\$\\$", ",");
                receipt_attendId = receipt_attendId.replaceAll("\\$", "");
                String[] id = receipt_attendId.split(",");
                String[] rename = receipt_attendName.split(",");
                for (int i = 0; i < id.length; i++) {
                    newid += "$" + id[i] + "$,";
                    String isHave = boardRoomBD.getReceiptByIdAndUserId(noticeId, id[i]);
                    if (!isHave.equals("0")) {
                        BoardroomMeetingReceiptPO rpo = new BoardroomMeetingReceiptPO();
                        rpo.setNoticeId(Long.valueOf(noticeId));
                        rpo.setUserId(id[i]);
                        rpo.setUserName(rename[i]);
                        boardRoomBD.saveMeetingReceipt(rpo);
                    }
                }
            } else {
                newid = receipt_attendId;
                String isHave = boardRoomBD.getReceiptByIdAndUserId(noticeId, newid.replaceAll("\\$", ""));
                if (!isHave.equals("0")) {
                    BoardroomMeetingReceiptPO rpo = new BoardroomMeetingReceiptPO();
                    rpo.setNoticeId(Long.valueOf(noticeId));
                    rpo.setUserId(newid.replaceAll("\\$", ""));
                    rpo.setUserName(receipt_attendName);
                    boardRoomBD.saveMeetingReceipt(rpo);
                }
            }

            boardRoomBD.saveMeetingNoticeForReceipt(Long.valueOf(noticeId), newid);
        }

        if (receipt_attendId != null && !receipt_attendId.equals("")) {
            boardRoomBD.saveMeetingNoticeForReceipt(Long.valueOf(noticeId), receipt_attendId);
        }

        String allUser = "";
        String responseUser = "";
        String lookUser = "";
        String attendUser = "";
        String otherUser = "";
        String ratio = "";
        String remindType = "";
        if (!"".equals(noticeId)) {
            Map map = boardRoomBD.getMeetingNoticeApplyById(Long.valueOf(noticeId));
            BoardroomMeetingNoticePO noticepo = (BoardroomMeetingNoticePO) map.get("noticePo");
            remindType = noticepo.getMeetingRemindType();
            if (remindType == null || remindType.equals("") || remindType.equals("null")) {
                remindType = "-1";
            }
            String attend = noticepo.getAttenderIdForUser();
            ConversionString con = new ConversionString(attend);
            String userIdStr = con.getUserIdString() + ",";
            userIdStr += getUserByGroup(con.getGroupIdString()) + ",";
            userIdStr += getUserByOrg(con.getOrgIdString());
            int num1 = userIdStr.split(",").length;

            String receiptId = noticepo.getMeetingreceiptId();
            int num2 = 0;
            if (receiptId != null && !receiptId.equals("") && !receiptId.equals("null")) {
                receiptId = receiptId.replaceAll("\\$", "");
                String[] ids = receiptId.split(",");
                for (int j = 0; j < ids.length; j++) {
                    if (userIdStr.indexOf(ids[j]) == -1) {
                        num2++;
                        userIdStr += ids[j] + ",";
                    }
                }
            }
            int totalNum = num1 + num2;

            List list = boardRoomBD.getReceiptById(Long.valueOf(noticeId));

            int responseNum = list.size();

            List listLook = boardRoomBD.getReceiptLookById(Long.valueOf(noticeId));

            int lookNum = listLook.size();

            List listAttend = boardRoomBD.getReceiptAttendById(Long.valueOf(noticeId));

            int attendNum = listAttend.size();

            List otherAttend = boardRoomBD.getOtherAttendById(Long.valueOf(noticeId));

            int otherNum = otherAttend.size();

            allUser = totalNum + "";
            responseUser = responseNum + "";
            lookUser = lookNum + "";
            attendUser = attendNum + "";
            otherUser = otherNum + "";
        }
        if (!"-1".equals(isReceipt + "")) {
            String result = "{'flag':'0','allUser':'" + allUser + "','responseUser':'" + responseUser + "','lookUser':'"
                    + lookUser + "','attendUser':'" + attendUser + "','otherUser':'" + otherUser + "'}";
            printResult("success", result);
        } else {
            String result = "{'flag':'1'}";
            printResult("success", result);
        }
        String mailsubject = "";
        String mailcontent = "";
        String mailtoId = "";
        String mailtoName = "";
        String posterName = "";
        List res2 = boardRoomBD.getNoticeMeetingTimeById(noticeId);
        String[] res1 = boardRoomBD.getReceiveMailUserForMeetingNotice(noticeId);
        String motif = "";
        String address = "";
        if (res1 != null) {
            motif = StringUtils.isEmpty(res1[0]) ? "" : res1[0];
            address = StringUtils.isEmpty(res1[5]) ? "" : res1[5];
        }
        if (res2 != null) {
            String oldtimes = "";
            if (res2 != null) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String[] olddestineDate = new String[res2.size()];
                String[] oldstartHour = new String[res2.size()];
                String[] oldstartMinutes = new String[res2.size()];
                String[] oldendHour = new String[res2.size()];
                String[] oldendMinutes = new String[res2.size()];
                for (int i = 0; i < res2.size(); i++) {
                    String[] obj = (String[]) res2.get(i);
                    try {
                        Date dates = format.parse(obj[0]);
                        olddestineDate[i] = new SimpleDateFormat("yyyy-MM-dd").format(dates);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long start_time;
                    start_time = Long.valueOf(obj[1].toString()).longValue();
                    long end_time = Long.valueOf(obj[2].toString()).longValue();
                    String dateBeginHH = start_time / 3600L + "";
                    if (dateBeginHH.length() < 2)
                        dateBeginHH = "0" + dateBeginHH;
                    String dateBeginMM = start_time % 3600L / 60L + "";
                    if (dateBeginMM.length() < 2)
                        dateBeginMM = "0" + dateBeginMM;
                    String dateEndHH = end_time / 3600L + "";
                    if (dateEndHH.length() < 2)
                        dateEndHH = "0" + dateEndHH;
                    String dateEndMM = end_time % 3600L / 60L + "";
                    if (dateEndMM.length() < 2)
                        dateEndMM = "0" + dateEndMM;
                    oldstartHour[i] = dateBeginHH;
                    oldstartMinutes[i] = dateBeginMM;
                    oldendHour[i] = dateEndHH;
                    oldendMinutes[i] = dateEndMM;
                }
                Calendar now = Calendar.getInstance();
                SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");
                SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");
                int j = 0;
                for (int i = 0; i < olddestineDate.length; i++) {
                    try {
                        now.setTime(fomatter2.parse(olddestineDate[i].toString()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    oldtimes += fomatter.format(now.getTime()) + getTime(oldstartHour[i].toString()) + ":"
                            + getTime(oldstartMinutes[i].toString()) + "-" + getTime(oldendHour[i].toString()) + ":"
                            + getTime(oldendMinutes[i].toString()) + " ";
                    j++;
                }
                if (!oldtimes.equals("") && !oldtimes.equals("null"))
                    oldtimes = oldtimes.substring(0, oldtimes.length() - 1);
            }

            String local = session.getAttribute("org.apache.struts.action.LOCALE").toString();
            posterName = Resource.getValue(local, "mail", "mail.sysSender");
            mailsubject = userName + " 通过会议回执让您参加 " + oldtimes + " 在 " + address + " 召开的标题为：" + motif + "的会议";
            mailcontent = mailsubject;
            MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();

            String meetingattenderid = "";
            if (!flow.isEmpty(receipt_attendId)) {
                ConversionString con = new ConversionString(receipt_attendId);
                String userIdStr = con.getUserIdString();
                String group = getUserByGroup(con.getGroupIdString());
                String[] group_id = group.split(",");
                String newgroupIdStr = "";
                for (int i = 0; i < group_id.length; i++) {
                    if (newgroupIdStr.indexOf(group_id[i]) == -1) {
                        newgroupIdStr += "$" + group_id[i] + "$";
                    }
                }
                String swyId = "";
                String orgids = con.getOrgIdString();
                if (orgids == null || orgids.equals("") || orgids.equals("null")) {

                } else {
                    swyId = boardRoomBD.getSWYIdByOrgId(orgids);
                }
                //以上处理人员相关数据
                String[] user_id = userIdStr.split(",");
                String newUserIdStr = "";
                for (int i = 0; i < user_id.length; i++) {
                    String msIds = boardRoomBD.getMSIdByLeaderId(user_id[i]);
                    if (!msIds.equals("")) {
                        if (msIds.indexOf(",") != -1) {
                            String[] ms_id = msIds.split(",");
                            for (int j = 0; j < ms_id.length; j++) {
                                if (newUserIdStr.indexOf(ms_id[j].toString()) == -1) {
                                    newUserIdStr += "$" + ms_id[j].toString() + "$";
                                }
                            }
                        } else {
                            if (newUserIdStr.indexOf(msIds) == -1) {
                                newUserIdStr += "$" + msIds + "$";
                            }
                        }
                    } else {
                        if (newUserIdStr.indexOf(user_id[i]) == -1) {
                            newUserIdStr += "$" + user_id[i] + "$";
                        }
                    }
                }
                userIdStr = newUserIdStr + swyId + newgroupIdStr;
                String temp = userIdStr.replaceAll("\\$\\$", "\\$");
                temp = temp.replaceAll("\\$", "\\$\\$");
                temp = temp.replaceAll("\\$\\$\\$", "\\$");
                //以上去掉人员重复
                if (!"".equals(temp) && temp != null) {
                    temp = temp.replaceAll("\\$\\$", ",");
                    temp = temp.substring(1, temp.length() - 1);
                    //处理兼职。兼岗
                    temp = "$" + flow.getActUsers(temp) + "$";
                    temp = temp.replaceAll(",", "\\$\\$");
                }
                meetingattenderid = temp;
            }
            mailtoId = meetingattenderid;
            mailtoName = receipt_attendName;
        }

        if (remindType.indexOf("mail") != -1) {
            InnerMailBD innermailBD = new InnerMailBD();
            innermailBD.sendInnerMail(mailsubject, mailcontent, posterName, new Long("0"),
                    mailtoId, mailtoName, domainId);
        }

        MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();
        String receivers = flow.getSendUserIds(new String[]{mailtoId, "", "", "", "", ""});

        if (remindType.indexOf("im") != -1) {
            ManagerBD manage = new ManagerBD();
            String accounts = manage.getEmployeesAccounts(receivers);

            Realtimemessage util = new Realtimemessage();
            util.sendNotify(accounts, "会议通知", mailsubject);
        }

        if (remindType.indexOf("sms") != -1) {
            MessageModelSend sendMsg = new MessageModelSend();
            boolean sendSuccess = sendMsg.sendSystemMessage("会议通知", mailsubject, receivers, "", request, "1");
            if (sendSuccess) {
                System.out.println("会议通知 短信提醒发送成功！");
            } else {
                System.out.println("会议通知 短信提醒发送未成功！");
            }
        }

        if (remindType.indexOf("mobile") != -1) {//手机消息推送
            Map params = new HashMap();
            params.put("noticeId", noticeId);
            try {
                String title = mailsubject;//消息标题
                WeiXinBD weixinbd = new WeiXinBD();
                if (CommonUtils.isEmpty(receivers)) return null;
                    String[] useridArr = receivers.split(",");
                    for (int g = 0; g < useridArr.length; g++) {
                        if (CommonUtils.isEmpty(useridArr[g])) continue;
                        weixinbd.sendMsg(useridArr[g], title, null, null, null,
                                "newMeeting", params);
                    }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private String getTime(String str) {
        str = str.length() == 1 ? "0" + str : str;
        return str;
    }

    public String seeReceiptDetail() throws Exception {
        String noticeId = request.getParameter("noticeId") != null ? request.getParameter("noticeId") : "";
        String forList = request.getParameter("forList") != null ? request.getParameter("forList") : "";
        BoardRoomBD boardRoomBD = new BoardRoomBD();
        String allUser = "";
        String responseUser = "";
        String lookUser = "";
        String attendUser = "";
        String otherUser = "";
        String ratio = "";
        if (!"".equals(noticeId)) {
            Map map = boardRoomBD.getMeetingNoticeApplyById(Long.valueOf(noticeId));
            BoardroomMeetingNoticePO noticepo = (BoardroomMeetingNoticePO) map.get("noticePo");
            String attend = noticepo.getAttenderIdForUser();
            ConversionString con = new ConversionString(attend);
            String userIdStr = con.getUserIdString() + ",";
            userIdStr += getUserByGroup(con.getGroupIdString()) + ",";
            userIdStr += getUserByOrg(con.getOrgIdString());
            int num1 = userIdStr.split(",").length;

            String receiptId = noticepo.getMeetingreceiptId();
            int num2 = 0;
            if (receiptId != null && !receiptId.equals("") && !receiptId.equals("null")) {
                receiptId = receiptId.replaceAll("\\$", "");
                String[] ids = receiptId.split(",");
                for (int j = 0; j < ids.length; j++) {
                    if (userIdStr.indexOf(ids[j]) == -1) {
                        num2++;
                        userIdStr += ids[j] + ",";
                    }
                }
            }
            int totalNum = num1 + num2;

            List list = boardRoomBD.getReceiptById(Long.valueOf(noticeId));

            int responseNum = list.size();

            List listLook = boardRoomBD.getReceiptLookById(Long.valueOf(noticeId));

            int lookNum = listLook.size();

            List listAttend = boardRoomBD.getReceiptAttendById(Long.valueOf(noticeId));

            int attendNum = listAttend.size();

            List otherAttend = boardRoomBD.getOtherAttendById(Long.valueOf(noticeId));

            int otherNum = otherAttend.size();

            allUser = totalNum + "";
            responseUser = responseNum + "";
            lookUser = lookNum + "";
            attendUser = attendNum + "";
            otherUser = otherNum + "";
        }
        request.setAttribute("allUser", allUser);
        request.setAttribute("responseUser", responseUser);
        request.setAttribute("lookUser", lookUser);
        request.setAttribute("attendUser", attendUser);
        request.setAttribute("otherUser", otherUser + "");

        if (forList != null && !forList.equals("")) {
            return "seeReceiptDetailForList";
        }
        return "seeReceiptDetail";
    }

    public String seeReceiptDetailData() throws Exception {

        HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
        session.getAttribute("userId").toString();
        session.getAttribute("userName").toString();
        session.getAttribute("orgId").toString();
        session.getAttribute("orgName").toString();
        logger.debug("查看会议回执数据开始");
        int pageSize = CommonUtils.getUserPageSize(request);//每页显示数
        int currentPage = 0;//页码
        if (request.getParameter("startPage") != null) {
            currentPage = Integer.parseInt(request.getParameter("startPage"));//页码
        }
        String view = " po.id,po.noticeId,po.status,po.remark,po.attendName,po.userName,po.receiptDate,po.lookdate,po.userId ";
        String from = "com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO po";
        Map varMap = new HashMap();
        String noticeId = request.getParameter("noticeId") == null ? "" : request.getParameter("noticeId").toString();
        String where = " where (po.status<>2 or po.status is null) ";

        if (noticeId != null && !"".equals(noticeId)) {
            where += " and po.noticeId = :noticeId ";
            varMap.put("noticeId", noticeId);
        }
        String order = " order by po.id desc";
        Page page = PageFactory.getHibernatePage(view, from, where, order);
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);
        List list = page.getResultList();
        int pageCount = page.getPageCount();//总页数
        int recordCount = page.getRecordCount();//总记录数


        BoardRoomBD boardRoomBD = new BoardRoomBD();
        OrganizationBD orgbd = new OrganizationBD();
        SelectOrgAndUserById mbd = new SelectOrgAndUserById();

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Object[] obj = (Object[]) list.get(i);
                String userid = obj[8].toString();
                String swyUserId = "$" + userid + "$";
                String org_name = boardRoomBD.getSWYOrgNameByUserId(swyUserId);
                if (org_name.equals("")) {
                    List orglist = mbd.getOrgIdListByUserIds(userid, "0");
                    if (orglist != null && orglist.size() > 0) {
                        Object[] orgobj = (Object[]) orglist.get(0);
                        String org_id = orgobj[0].toString();
                        OrganizationVO returnOrg = orgbd.getOrgByOrgId(org_id);
                        org_name = returnOrg.getOrgName();
                    }
                }
                obj[8] = org_name;
                list.remove(i);
                list.add(i, obj);
            }
        }

        String[] arr = new String[]{"id", "noticeId", "status", "remark", "attendName", "userName", "receiptDate", "lookdate", "userOrg"};
        JacksonUtil util = new JacksonUtil();
        String json = util.writeArrayJSON(arr, list, "id", "NewBoardRoomAction");
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
        printResult("success", json);
        logger.debug("查看会议回执数据列表结束");
        return null;
    }

}
