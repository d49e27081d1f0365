package com.cytenia.ezoffice.boardroom.actionsupport;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.common.util.SysUtils;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BdroomMeetingNoticeAccessoryPO;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO;
import com.cytenia.ezoffice.boardroom.po.ConferenceTagPO;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.formhandler.MeetingNoticeWorkFlow;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.i18n.Resource;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class NewBoardRoomAction extends BPMOpenFlowBaseAction {
  private static Logger logger = Logger.getLogger(NewBoardRoomAction.class.getName());

  /**
   *  阅读会议通知信息
   * @return
   */
  public String readMeetingNotice() {
    logger.debug("开始进入阅读页面");
    //此方法用于保存状态
    if(!setUpdateInfo(new HashMap())){
    }
    
    //取消修改状态
    this.p_wf_modiButton ="";
    String noticeId = request.getParameter("p_wf_recordId") == null ? "" : request.getParameter("p_wf_recordId");
    BoardRoomBD boardRoomBD = new BoardRoomBD();
    //取出会议基本情况
    Map map = boardRoomBD.getMeetingNoticeApplyById(Long.valueOf(noticeId));
    BoardroomMeetingNoticePO po = (BoardroomMeetingNoticePO) map.get("noticePo");
    if (!"".equals(noticeId)) {
      //与会人员
      String attend = po.getAttenderIdForUser();
      ConversionString con = new ConversionString(attend);
      //把用户变为数组
      String userIdStr = con.getUserIdString() + ",";
      //取出用户组用户
      userIdStr += getUserByGroup(con.getGroupIdString()) + ",";
      //取出部门用户
      userIdStr += getUserByOrg(con.getOrgIdString());
      //计算总人数
      int num1 = userIdStr.split(",").length;
      //额外参会人员
      String receiptId = po.getMeetingreceiptId();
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
      //所有应参会人员总数
      int totalNum = num1 + num2;
      List list = boardRoomBD.getReceiptById(Long.valueOf(noticeId));
      int responseNum = list.size();
      //获取参会状态 为审阅的人
      List listLook = boardRoomBD.getReceiptLookById(Long.valueOf(noticeId));
      int lookNum = listLook.size();
      //获取参会状态 为参会的人
      List listAttend = boardRoomBD.getReceiptAttendById(Long.valueOf(noticeId));
      int attendNum = listAttend.size();
      //获取参会状态 为未参会的人
      List otherAttend = boardRoomBD.getOtherAttendById(Long.valueOf(noticeId));
      int otherNum = otherAttend.size();
      request.setAttribute("totalNum", totalNum + "");
      request.setAttribute("responseNum", responseNum + "");
      request.setAttribute("lookNum", lookNum + "");
      request.setAttribute("attendNum", attendNum + "");
      request.setAttribute("otherNum", otherNum + "");
    }
    request.setAttribute("boardroomMeetingNoticePO", po);
    request.setAttribute("meeting_doc", po.getTemplateId());
    String directlyType = request.getParameter("directlyType") == null ? "" : request.getParameter("directlyType");
    if ("4".equals(directlyType)) {
      request.setAttribute("p_wf_cur_ModifyField", "$meetingattachment$");
      return "readMeetingNoticeForDirectly";
    }
    return "readMeetingNotice";
  }

  /**
   * 修改新建会议信息
   * @return
   */
  public String modifyMeetingNoticeApply() {
    HttpSession session = request.getSession(true);
    //当前用户id
    String userId = session.getAttribute("userId").toString();
    //当前用户名
    String userName = session.getAttribute("userName").toString();
    //当前用户orgId;
    session.getAttribute("orgId").toString();
    //当前用户orgName;
    session.getAttribute("orgName").toString();
    String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
    String noticeId = request.getParameter("noticeId") == null ? "0" : request.getParameter("noticeId");
    String boardroomId = request.getParameter("boardroomId") == null ? "0" : request.getParameter("boardroomId");
    String applyType = request.getParameter("applyType") == null ? "0" : request.getParameter("applyType");
    String tagName = request.getParameter("tagName") == null ? "" : request.getParameter("tagName");
    String tagId = request.getParameter("tagId") == null ? "" : request.getParameter("tagId");
    String motif = request.getParameter("motif") == null ? "" : request.getParameter("motif");
    String attendId = request.getParameter("attendId") == null ? "" : request.getParameter("attendId");
    String attendName = request.getParameter("attendName") == null ? "" : request.getParameter("attendName");
    String address = request.getParameter("address") == null ? "" : request.getParameter("address");
    String linkman = request.getParameter("linkman") == null ? "" : request.getParameter("linkman");
    String linkphone = request.getParameter("linkphone") == null ? "" : request.getParameter("linkphone");
    String ramark = request.getParameter("ramark") == null ? "" : request.getParameter("ramark");
    String receipt = request.getParameter("receipt") == null ? "" : request.getParameter("receipt");
    String event = request.getParameter("event") == null ? "" : request.getParameter("event");
    String fileName = request.getParameter("fileName") == null ? "" : request.getParameter("fileName");
    String saveName = request.getParameter("saveName") == null ? "" : request.getParameter("saveName");
    String templateId = request.getParameter("templateId") == null ? "" : request.getParameter("templateId");
    String meetingSign = request.getParameter("meetingSign") == null ? "" : request.getParameter("meetingSign");
    String meetingSummary = request.getParameter("meetingSummary") == null ? "" : request.getParameter("meetingSummary");
    String meetingContent = request.getParameter("meetingContent") == null ? "" : request.getParameter("meetingContent");
    BoardRoomBD boardRoomBD = new BoardRoomBD();
    //获得原与会人员
    Map map = boardRoomBD.getMeetingNoticeApplyById(Long.valueOf(noticeId));
    BoardroomMeetingNoticePO oldPo = (BoardroomMeetingNoticePO) map.get("noticePo");
    String oldattendId = oldPo.getAttenderIdForUser();
    if (oldattendId == null) {
      oldattendId = "";
    }
    //新建BoardroomMeetingNoticePO对象
    BoardroomMeetingNoticePO po = new BoardroomMeetingNoticePO();
    String newattendId = "";
    if (!isEmpty(attendId)) {
      ConversionString con = new ConversionString(attendId);
      //把用户变为数组
      String userIdStr = con.getUserIdString();
      //取出用户组用户
      String group = getUserByGroup(con.getGroupIdString());
      String[] group_id = group.split(",");
      String newgroupIdStr = "";
      for (int s = 0; s < group_id.length; s++) {
        if (newgroupIdStr.indexOf(group_id[s]) == -1) {
          newgroupIdStr += "$" + group_id[s] + "$";
        }
      }
      String swyId = "";
      //取出部门编号，以部门负责人方式发通知
      String orgids = con.getOrgIdString();
      if(orgids!=null&&!orgids.equals("")&&!orgids.equals("null")){
        swyId = boardRoomBD.getSWYIdByOrgId(orgids);
      }

      //按领导编号取出对应人员，没有时使用用户本身
      String[] user_id = (userIdStr).split(",");
      String newUserIdStr = "";
      for (int m = 0; m < user_id.length; m++) {
        String msIds = boardRoomBD.getMSIdByLeaderId(user_id[m]);
        if (!msIds.equals("")) {
          //该值包含多个编号
          if (msIds.indexOf(",") != -1) {
            String[] ms_id = msIds.split(",");
            for (int j = 0; j < ms_id.length; j++) {
              if (newUserIdStr.indexOf(ms_id[j].toString()) == -1) {
                newUserIdStr += "$" + ms_id[j].toString() + "$";
              }
            }
          } else {
            //该值只有一个编号
            if (newUserIdStr.indexOf(msIds) == -1) {
              newUserIdStr += "$" + msIds + "$";
            }
          }
        }else{
          //没有对应人员，直接使用该用户编号
          if (newUserIdStr.indexOf(user_id[m]) == -1) {
            newUserIdStr += "$" + user_id[m] + "$";
          }
        }
      }
      userIdStr = newUserIdStr + swyId + newgroupIdStr;
      po.setAttenderIdForUser(userIdStr);
      newattendId = userIdStr;
    } else {
      po.setAttenderIdForUser("");
    }
    UserBD ubd = new UserBD();
    String sendId = "";
    String sendName = "";
    String new_attendId = newattendId.replaceAll("\\$\\$", ",");
    new_attendId = new_attendId.replaceAll("\\$","");
    String[] newId = new_attendId.split(",");
    for (int i = 0; i < newId.length; i++) {
      if (oldattendId.indexOf(newId[i].toString()) == -1) {
        sendId += "$" + newId[i].toString() + "$";
        sendName += ubd.getUserPO(Long.valueOf(newId[i].toString())).getEmpName() + ",";
      }
    }
    po.setMeetingType(Long.valueOf(applyType));
    //新建新的会议标签PO
    ConferenceTagPO tpo = null;
    //标签编号
    String tag_id = "";
    String tag_name = "";
    String[] tagname = tagName.split(",");
    for (int i = 0; i < tagname.length; i++) {
      if (!tagname[i].trim().equals("")) {
        tag_name += tagname[i].trim() + ",";
        tpo = boardRoomBD.loadConferenceTagByName(tagname[i].trim());
        if (tpo != null) {
          tag_id += tpo.getId() + ",";
        } else {
          ConferenceTagPO po_new = new ConferenceTagPO();
          po_new.setTagName(tagname[i].trim());
          po_new.setDomainId(0L);
          Long id = boardRoomBD.addConferenceTag(po_new);
          tag_id += id + ",";
        }
      }
    }
    if(tag_id.length()>0){
      tag_id = tag_id.substring(0, tag_id.length() - 1);
    }
    if(tag_name.length()>0){
      tag_name = tag_name.substring(0, tag_name.length() - 1);
    }
    po.setMeetingTagId(tag_id);
    po.setMeetingTagName(tag_name);
    po.setMeetingMotif(motif);
    po.setMeetingattenderName(attendName);
    po.setMeetingattenderId(attendId);
    po.setMeetingLinkman(linkman);
    po.setMeetingLinkphone(linkphone);
    po.setMeetingRemark(ramark);
    po.setMeetingSign(meetingSign);
    po.setMeetingSummary(meetingSummary);
    po.setMeetingContent(meetingContent);
    //新建的的anoticeAccessoryPO对象
    HashSet Accessory = new HashSet();
    if (fileName != null && !fileName.equals("") && !fileName.equals("null")) {
      String[] file_name = fileName.split("\\|");
      String[] save_name = saveName.split("\\|");
      for (int i = 0; i < file_name.length; i++) {
        if (!"".equals(file_name[i])) {
          BdroomMeetingNoticeAccessoryPO bdroomAppAccessoryPO = new BdroomMeetingNoticeAccessoryPO();
          bdroomAppAccessoryPO.setAccessoryname(file_name[i]);
          bdroomAppAccessoryPO.setAccessorysavename(save_name[i]);
          Accessory.add(bdroomAppAccessoryPO);
        }
      }
    }
    po.setBdRoomAppAccessory(Accessory);

    po.setDomainId(0L);
    String temp_id = boardRoomBD.getMeetingNoticeDocById(Long.valueOf(noticeId));
    if (temp_id != null && !temp_id.equals("") && !temp_id.equals("null")) {
      po.setTemplateId(temp_id);
    } else {
      po.setTemplateId(templateId);
    }
    //取出会议室申请ID
    Map noticeMap = boardRoomBD.getMeetingNoticeApplyById(Long.parseLong(noticeId));
    BoardroomMeetingNoticePO noticePo = (BoardroomMeetingNoticePO) noticeMap.get("noticePo");
    String normalBoardroomId = noticePo.getNormalBoardroomId();
    if (normalBoardroomId != null && !normalBoardroomId.equals("") && !normalBoardroomId.equals("null")) {
      Map oldApplyMap = boardRoomBD.selectBoardroomApply(new Long(normalBoardroomId));
      BoardRoomApplyPO normalPo = (BoardRoomApplyPO) oldApplyMap.get("boardroomApplyPO");
      normalPo.setMotif(po.getMeetingMotif());
      normalPo.setNewBoardroomApplyType(po.getMeetingType());
      normalPo.setLinkTelephone(po.getMeetingLinkphone());
      normalPo.setAddr(po.getMeetingAddress());
      normalPo.setAttendee(po.getMeetingattenderName());
      normalPo.setAttendeeEmpId(po.getMeetingattenderId());
      normalPo.setMeetingTime(po.getMeetingTime());
      boardRoomBD.modiBoardRoomApplyByNotice(normalPo, Long.valueOf(boardroomId));
      po.setNormalBoardroomId(normalBoardroomId + "");
    }
    boolean result = boardRoomBD.updateMeetingNoticeApply(po, Long.parseLong(noticeId), Long.parseLong(boardroomId));
    //保存新的与会人员信息，以便查看
    if (result) {
      if (!sendId.equals("")) {
        String allIds = sendId;
        allIds = allIds.replaceAll("\\$\\$", ",");
        allIds = allIds.replaceAll("\\$","");
        String[] id = allIds.split(",");
        for (int i = 0; i < id.length; i++) {
          if (!id[i].toString().equals("")) {
            String user_name = ubd.getUserNameById(id[i]);
            BoardroomMeetingReceiptPO rpo = new BoardroomMeetingReceiptPO();
            rpo.setNoticeId(Long.valueOf(noticeId));
            rpo.setUserId(id[i]);
            rpo.setUserName(user_name);
            boardRoomBD.saveMeetingReceipt(rpo);
          }
        }
      }
    }
    //发送提醒开始发送之前要判断新的人员是否为空
    if(result){
      if (!sendId.equals("")) {
        //发送提醒
        MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();
        //取出提醒方式
        String remindType = oldPo.getMeetingRemindType();
        String local = session.getAttribute("org.apache.struts.action.LOCALE").toString();
        //获得开发时间、召开时间、召开天数
        List results = boardRoomBD.getMeetingNoticeApplyTimeById(noticeId);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String[] olddestineDate = new String[results.size()];
        String[] oldstartHour = new String[results.size()];
        String[] oldstartMinutes = new String[results.size()];
        String[] oldendHour = new String[results.size()];
        String[] oldendMinutes = new String[results.size()];

        for (int i = 0; i < results.size(); i++) {
          String[] obj = (String[]) results.get(i);
          try {
            Date dates = format.parse(obj[0]);
            olddestineDate[i] = new SimpleDateFormat("yyyy-MM-dd").format(dates);
          } catch (ParseException e) {
            e.printStackTrace();
          }
          long start_time = Long.valueOf(obj[1].toString());
          long end_time = Long.valueOf(obj[2].toString());

          String dateBeginHH = start_time / 3600 + "";
          if (dateBeginHH.length() < 2) {
            dateBeginHH = "0" + dateBeginHH;
          }
          String dateBeginMM = (start_time % 3600 / 60) + "";
          if (dateBeginMM.length() < 2) {
            dateBeginMM = "0" + dateBeginMM;
          }
          String dateEndHH = end_time / 3600 + "";
          if (dateEndHH.length() < 2) {
            dateEndHH = "0" + dateEndHH;
          }
          String dateEndMM = (end_time % 3600 / 60) + "";
          if (dateEndMM.length() < 2) {
            dateEndMM = "0" + dateEndMM;
          }
          oldstartHour[i] = dateBeginHH;
          oldstartMinutes[i] = dateBeginMM;
          oldendHour[i] = dateEndHH;
          oldendMinutes[i] = dateEndMM;
        }
        //开始时间时间
        Calendar now = Calendar.getInstance();
        SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");
        String times = "";
        int j = 0;
        //拼接好的时间数组
        for (int i = 0; i < olddestineDate.length; i++) {
          try {
            now.setTime(fomatter2.parse(olddestineDate[i].toString()));
          } catch (ParseException e) {
            e.printStackTrace();
          }
          times += fomatter.format(now.getTime()) +
                   getTime(oldstartHour[i].toString()) + ":" + getTime(oldstartMinutes[i].toString()) +
                   "-" + getTime(oldendHour[i].toString()) + ":" + getTime(oldendMinutes[i].toString()) + " ";
          j++;
        }
        if(!times.equals("")&&!times.equals("null")){
          times = times.substring(0,times.length()-1);
        }
        //邮件提醒,需要区分语言环境
        //取出时间
        String[] destineDateBeginTime = new String[oldstartHour.length];
        String[] destineDateEndTime = new String[oldstartHour.length];
        for (int i = 0; i < oldstartHour.length; i++) {
          destineDateBeginTime[i] = (Integer.parseInt(oldstartHour[i]) * 60 * 60) + (Integer.parseInt(oldstartMinutes[i])* 60)+ "";
          destineDateEndTime[i] = (Integer.parseInt(oldendHour[i]) * 60 * 60)+ (Integer.parseInt(oldendMinutes[i])* 60) + "";
        }
        String newmotif = motif;
        String newaddress = address;
        String mailsubject = "";
        if ("en_us".equals(local)){
          mailsubject = newmotif+ " meeting will be held from "+ times + " at " + newaddress;
        }else if("zh_tw".equals(local)){
          mailsubject = times + "在" + newaddress + "召開标题为：" + newmotif + "的会议";
        }else{
          mailsubject = times + "在" + newaddress + "召开标题为：" + newmotif + "的会议";
        }

        String mailcontent = mailsubject;
        SysUtils utils = new SysUtils();
        String[] mailRemindType = utils.getMailRemindType( domainId);
        String mailremind_type = mailRemindType[0];
        if (!"1".equals(mailremind_type)) {
          if ("en_us".equals(local))
            mailcontent += "\n Directly through the following links to view the details: \n";
          else if("zh_tw".equals(local)){
            mailcontent += "\n通過以下鏈接地址直接查看詳情：\n";
          }else{
            mailcontent += "\n通过以下链接地址直接查看详情：\n";
          }
          String status =oldPo.getStatus();
          String flowurl = "/newBoardRoom!readMeetingNotice.action?directlyType=4&p_wf_recordId="+noticeId+"&p_wf_openType=mailView&p_wf_moduleId=555&isView=true&executeStatus=true&fromAdr=userList&status=4&meetingReceipt="+oldPo.getMeetingReceipt();
          if(status.equals("1")){
            flowurl = "/newBoardRoom!readMeetingNotice.action?directlyType=1&p_wf_recordId="+noticeId+"&p_wf_openType=mailView&p_wf_moduleId=555&isView=true&executeStatus=true&fromAdr=userList&status=4&meetingReceipt="+oldPo.getMeetingReceipt();
          }
          flowurl = CommonUtils.getUniUrl(flowurl);
          String basePath = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort();
          mailcontent += "<a href='javascript:void(0);' onclick=javascript:openWin({url:'"+flowurl+"',isFull:'false',winName:''})>" + basePath + flowurl + "</a>";
        }
        Resource.getValue(local, "mail", "mail.sysSender");
        String mail_account = CommonUtils.getSessionUserAccount(request);
        String mail_pass = CommonUtils.getSessionUserPassword(request);
        InnerMailBD innermailBD = new InnerMailBD();
        if (remindType != null && !remindType.equals("") && !remindType.equals("null")) {
          if (remindType.indexOf("mail") != -1) {//服务器邮箱提醒
            try {
              innermailBD.sendInnerMail(mailsubject, mailcontent, "0", userName, new Long(userId), sendId, sendName, session.getAttribute("domainId").toString(), mail_account,mail_pass,true);
            } catch (Exception e) {
            }
          }
        }
        String receive = flow.getSendUserIds(new String[]{sendId,"","","","",""});
        String meetingevent = oldPo.getMeetingEvent();
        //0默认主动添加
        if(meetingevent.equals("0")){
          flow.addEvent(receive,olddestineDate,motif,mailsubject,destineDateBeginTime,destineDateEndTime,domainId,sendName,address,Long.valueOf(noticeId));
        }
        //发送手机短信通知
        if (remindType != null && !remindType.equals("") && !remindType.equals("null")) {
          if (remindType.indexOf("sms") != -1) {
            flow.messageNotice(mailsubject, receive, request, domainId);
          }
        }
        //发送即使消息通知
        if (remindType != null && !remindType.equals("") && !remindType.equals("null")) {
          if (remindType.indexOf("im") != -1) {
            ManagerBD manage = new ManagerBD();
            String accounts = manage.getEmployeesAccounts(receive);
            Realtimemessage util = new Realtimemessage();
            util.sendNotify(accounts, "会议通知", mailsubject);
          }
        }
        if (remindType != null && !remindType.equals("") && !remindType.equals("null")) {
          if (remindType.indexOf("mobile") != -1) {
            Map params = new HashMap();
            params.put("noticeId",noticeId);
            try {
              String title = "新会议："+ userName + "在" + times + "的" + motif + "等待您的参与！";
              WeiXinBD weixinbd = new WeiXinBD();
              if (!CommonUtils.isEmpty(receive)) {
                String[] useridArr = receive.split(",");
                for (int g = 0; g < useridArr.length; g++) {
                  if (!CommonUtils.isEmpty(useridArr[g])) {
                    weixinbd.sendMsg(useridArr[g],title,null,null, null, "newMeeting",params);
                  }
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
      }
    }
    if (result) {
      printResult("success");
    } else {
      printResult("fail");
    }
    return null;
  }
}
