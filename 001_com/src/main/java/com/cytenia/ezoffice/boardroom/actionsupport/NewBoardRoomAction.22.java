package com.cytenia.ezoffice.boardroom.actionsupport;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.component.util.StringUtils;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.formhandler.MeetingNoticeWorkFlow;
import com.cytenia.ezoffice.message.bd.MessageModelSend;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.workmanager.leader.po.LeaderEventPO;
import com.cytenia.i18n.Resource;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.manager.bd.ManagerBD;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

/**
 * <p>title : 新会议管理Action</p>
 */
public class NewBoardRoomAction extends BPMOpenFlowBaseAction {

    public String checkIsReceipt() throws Exception
    {
        HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString() ;
        BoardRoomBD boardRoomBD = new BoardRoomBD();
        String noticeId = request.getParameter("id");
        String userId = session.getAttribute("userId").toString();
        session.getAttribute("userName").toString();
        String isReceipt = boardRoomBD.getReceiptByIdAndUserId(noticeId,userId);
        Map map = boardRoomBD.getMeetingNoticeApplyById(Long.valueOf(noticeId));
        BoardroomMeetingNoticePO po = (BoardroomMeetingNoticePO) map.get("noticePo");
        String sendToEnd = po.getSendToEnd();
        if(sendToEnd != null && !sendToEnd.equals("") && !sendToEnd.equals("null"))
        {
            if(sendToEnd.indexOf("userId")!=-1)
            {
                isReceipt="1";
            }
        }
        else
        {
            String attend = po.getAttenderIdForUser();
            String receiptId = po.getMeetingreceiptId();
            if(receiptId == null)
            {
                receiptId = ",";
            }
            String userIdStr = attend;
            if(null == userIdStr)
                userIdStr = "";
            if(null == receiptId)
                receiptId = "";
            if(userIdStr.indexOf(userId)==-1){
                if(receiptId.indexOf(userId)==-1)
                {
                    isReceipt = "1";
                }
            }
        }
        if("0".equals(isReceipt)){
            String result = "{'flag':'0'}";
            printResult("success",result);
        } else {
            String result = "{'flag':'1'}";
            printResult("success",result);
        }
        return null;
    }

    public String toSendSave() throws Exception
    {
        String meetingattenderid;
        String mailsubject = "";
        String mailcontent = "";
        String posterName = "";//信件发件人
        String mailtoName = "";//收件人姓名
        String mailtoId = "";//收件人用户ID
        String remind_type = "";
        String allUser="";
        String responseUser = "";
        String lookUser="";
        String attendUser="";
        String otherUser="";
        HttpSession session = request.getSession(true);
        String __flag = "";
        String userId = session.getAttribute("userId").toString();
        String userName = session.getAttribute("userName").toString();
        String orgId = session.getAttribute("orgId").toString();
        session.getAttribute("orgName").toString();
        String domainId = session.getAttribute("domainId").toString();
        String ids = request.getParameter("ids") == null ? "" : request.getParameter("ids");
        String names = request.getParameter("names") == null ? "" : request.getParameter("names");
        String noticeId = request.getParameter("noticeId") == null ? "" : request.getParameter("noticeId");
        String remark = request.getParameter("remark") == null ? "" : request.getParameter("remark");
        String isSendToMyDayProcess = request.getParameter("isSendToMyDayProcess") == null ? "" : request.getParameter("isSendToMyDayProcess");
        String ids2 = ids;
        String names2 = names;
        String isNotRemind = "";
        String remindIm = request.getParameter("remind_im") == null ? "" : request.getParameter("remind_im");
        String remindSms = request.getParameter("remind_sms") == null ? "" : request.getParameter("remind_sms");
        String remindMail = request.getParameter("remind_mail") == null ? "" : request.getParameter("remind_mail");
        String remindMobile = request.getParameter("remind_mobile") == null ? "" : request.getParameter("remind_mobile");
        if(remindIm != null && !remindIm.equals("") && !remindIm.equals("null")){
            isNotRemind += remindIm + "|";
        }
        if(remindSms != null && !remindSms.equals("") && !remindSms.equals("null")){
            isNotRemind += remindSms + "|";
        }
        if(remindMail != null && !remindMail.equals("") && !remindMail.equals("null")){
            isNotRemind += remindMail + "|";
        }
        if(remindMobile != null && !remindMobile.equals("") && !remindMobile.equals("null")){
            isNotRemind += remindMobile + "|";
        }
        if(isNotRemind.endsWith("|")){
            isNotRemind = isNotRemind.substring(0,isNotRemind.length()-1);
        }
        remind_type = isNotRemind;
        BoardRoomBD boardRoomBD = new BoardRoomBD();
        String isReceipt = "0";
        if(ids != null && !"".equals(ids) && !"null".equals(ids)){
            BoardroomMeetingReceiptPO po = boardRoomBD.getReceiptPOByIdAndUserId2(noticeId,userId);
            if(po != null){
                if(po.getAttendId()==null || po.getAttendId().equals("") || po.getAttendId().equals("null")){
                    po.setAttendId(ids);
                    po.setAttendName(names);
                } else {
                    BoardroomMeetingReceiptPO newPo = new BoardroomMeetingReceiptPO();
                    newPo.setNoticeId(Long.valueOf(noticeId));
                    newPo.setAttendId(ids);
                    newPo.setAttendName(names);
                    newPo.setRemark(remark);
                    newPo.setStatus("2");
                    newPo.setUserId(userId);
                    newPo.setUserName(userName);
                    newPo.setLookdate(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date()));
                    newPo.setReceiptDate(new Date());
                    boardRoomBD.saveMeetingReceipt(newPo);
                }
                po.setRemark(remark);
                po.setStatus("2");
                po.setReceiptDate(new Date());
                isReceipt = boardRoomBD.updateMeetingReceipt(po);
            } else {
                BoardroomMeetingReceiptPO newPo = new BoardroomMeetingReceiptPO();
                newPo.setNoticeId(Long.valueOf(noticeId));
                newPo.setAttendId(ids);
                newPo.setAttendName(names);
                newPo.setRemark(remark);
                newPo.setStatus("2");
                newPo.setUserId(userId);
                newPo.setUserName(userName);
                newPo.setLookdate(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date()));
                newPo.setReceiptDate(new Date());
                boardRoomBD.saveMeetingReceipt(newPo);
            }
            String newid = "";
            if(ids != null && !ids.equals(""))
            {
                if(ids.indexOf("$$")!=-1)
                {
                    ids = ids.replaceAll("\\$\\$", ",");
                    ids = ids.replaceAll("\\$", "");
                    String[] id = ids.split(",");
                    String[] rename = names.split(",");
                    for(int i=0;i<id.length;i++)
                    {
                        newid += "$"+id[i]+"$"+",";
                        String isHave = boardRoomBD.getReceiptByIdAndUserId(noticeId, id[i]);
                        if(!isHave.equals("0")){
                            BoardroomMeetingReceiptPO rpo = new BoardroomMeetingReceiptPO();
                            rpo.setNoticeId(Long.valueOf(noticeId));
                            rpo.setUserId(id[i]);
                            rpo.setUserName(rename[i]);
                            boardRoomBD.saveMeetingReceipt(rpo);
                        }
                    }
                }
                else
                {
                    newid = ids;
                    String isHave = boardRoomBD.getReceiptByIdAndUserId(noticeId,newid.replaceAll("\\$", ""));
                    if(!isHave.equals("0")){
                        BoardroomMeetingReceiptPO rpo = new BoardroomMeetingReceiptPO();
                        rpo.setNoticeId(Long.valueOf(noticeId));
                        rpo.setUserId(newid.replaceAll("\\$", ""));
                        rpo.setUserName(names);
                        boardRoomBD.saveMeetingReceipt(rpo);
                    }
                }
                boardRoomBD.saveMeetingNoticeForReceipt(Long.valueOf(noticeId),newid);
            }
            if(!"-1".equals(isReceipt+"")){
                __flag = "1";
            }
        }
        if(!"".equals(noticeId))
        {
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
            if(receiptId != null && !receiptId.equals("") && !receiptId.equals("null"))
            {
                receiptId = receiptId.replaceAll("\\$", "");
                String[] idnum = receiptId.split(",");
                for(int j=0;j<idnum.length;j++)
                {
                    if(userIdStr.indexOf(idnum[j])==-1){
                        num2++;
                        userIdStr += idnum[j] + ",";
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
            responseUser = responseNum+ "";
            lookUser = lookNum+ "";
            attendUser = attendNum+ "";
            otherUser = otherNum+ "";
        }
        if(__flag.equals("1"))
        {
            String result = "{'flag':'0','allUser':'" + allUser + "','responseUser':'" + responseUser + "','lookUser':'" + lookUser + "','attendUser':'" + attendUser + "','otherUser':'" + otherUser + "'}";
            printResult("success",result);
        }
        else
            printResult("failure");
        List res2=boardRoomBD.getNoticeMeetingTimeById(noticeId);
        String[] res1=boardRoomBD.getReceiveMailUserForMeetingNotice(noticeId);
        String motif = "";
        String address = "";
        if(res1 != null){
            motif = StringUtils.isEmpty(res1[0]) ? "" : res1[0];
            address = StringUtils.isEmpty(res1[5]) ? "" : res1[5];
        }
        if(res2!=null){
            String oldtimes = "";
            if (res2 != null)
            {
                //日期转换
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String[] olddestineDate = new String[res2.size()];
                String[] oldstartHour = new String[res2.size()];
                String[] oldstartMinutes = new String[res2.size()];
                String[] oldendHour = new String[res2.size()];
                String[] oldendMinutes = new String[res2.size()];
                for(int i=0;i<res2.size();i++)
                {
                    String[] obj = (String[]) res2.get(i);
                    try
                    {
                        Date dates = format.parse(obj[0]);
                        olddestineDate[i] = new SimpleDateFormat("yyyy-MM-dd").format(dates);
                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                    }
                    long start_time = Long.valueOf(obj[1].toString());
                    long end_time = Long.valueOf(obj[2].toString());
                    String dateBeginHH = start_time/3600 + "";
                    if(dateBeginHH.length()<2)
                        dateBeginHH = "0"+dateBeginHH;
                    String dateBeginMM = (start_time%3600)/60 + "";
                    if(dateBeginMM.length()<2)
                        dateBeginMM = "0"+dateBeginMM;
                    String dateEndHH = end_time/3600 + "";
                    if(dateEndHH.length()<2)
                        dateEndHH = "0"+dateEndHH;
                    String dateEndMM = (end_time%3600)/60 + "";
                    if(dateEndMM.length()<2)
                        dateEndMM = "0"+dateEndMM;
                    oldstartHour[i] = dateBeginHH;
                    oldstartMinutes[i] = dateBeginMM;
                    oldendHour[i] = dateEndHH;
                    oldendMinutes[i] = dateEndMM;
                }
                //日期类型转换结束
                //日期时间映射
                Calendar now = Calendar.getInstance();
                SimpleDateFormat fomatter=new SimpleDateFormat( "yyyy年MM月dd日");
                SimpleDateFormat fomatter2=new SimpleDateFormat( "yyyy-MM-dd");
                int j = 0;
                for(int i=0;i<olddestineDate.length;i++)
                {
                    try {
                        now.setTime(fomatter2.parse(olddestineDate[i].toString()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    oldtimes += fomatter.format(now.getTime()) + getTime(oldstartHour[i].toString())+ ":"+ getTime(oldstartMinutes[i].toString()) +"-"+ getTime(oldendHour[i].toString())+ ":"+getTime(oldendMinutes[i].toString()) + " ";
                    j++;
                }
                if(!oldtimes.equals("") && !oldtimes.equals("null"))
                {
                    oldtimes = oldtimes.substring(0,oldtimes.length()-1);
                }
            }
            String local = session.getAttribute("org.apache.struts.action.LOCALE").toString();
            posterName = Resource.getValue(local, "mail", "mail.sysSender");
            mailsubject = userName + " 通过会议回执让您参加 " + oldtimes + " 在 " + address + " 召开的标题为：" + motif + "的会议";
            mailcontent = mailsubject;//邮件内容
            //转换attender_id为登陆ID $$分割
            MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();
            meetingattenderid = "";
            if(!flow.isEmpty(ids2)){// ids2 获取页面参数ids
                ConversionString con = new ConversionString(ids2);
                String userIdStr = con.getUserIdString();
                String group = getUserByGroup(con.getGroupIdString());
                String[] group_id = group.split(",");
                String newgroupIdStr = "";
                for(int s=0;s<group_id.length;s++)
                {
                    if(newgroupIdStr.indexOf(group_id[s])==-1){
                        newgroupIdStr += "$"+group_id[s]+"$";
                    }
                }
                String swyId = "";
                String orgids = con.getOrgIdString();
                if(orgids != null && !orgids.equals("") && !orgids.equals("null"))
                {
                    swyId = boardRoomBD.getSWYIdByOrgId(orgids);
                }
                String[] user_id = userIdStr.split(",");
                String newUserIdStr = "";
                for(int m=0;m<user_id.length;m++)
                {
                    String msIds = boardRoomBD.getMSIdByLeaderId(user_id[m]);
                    if(!msIds.equals("")){
                        if(msIds.indexOf(",")!=-1)
                        {
                            String[] ms_id = msIds.split(",");
                            for(int j=0;j<ms_id.length;j++)
                            {
                                if(newUserIdStr.indexOf(ms_id[j].toString())==-1){
                                    newUserIdStr += "$"+ms_id[j].toString()+"$";
                                }
                            }
                        }
                        else
                        {
                            if(newUserIdStr.indexOf(msIds)==-1){
                                newUserIdStr += "$"+msIds+"$";
                            }
                        }
                    }
                    else
                    {
                        if(newUserIdStr.indexOf(user_id[m])==-1){
                            newUserIdStr += "$"+user_id[m]+"$";
                        }
                    }
                }
                userIdStr = newUserIdStr + swyId + newgroupIdStr;
                String temp = userIdStr.replaceAll("\\$\\$", "\\$");
                temp = temp.replaceAll("\\$", "\\$\\$");
                temp = temp.replaceAll("\\$\\$\\$", "\\$");
                if(!"".equals(temp) && temp != null ){
                    temp = temp.replaceAll("\\$\\$", ",");
                    temp = temp.substring(1,temp.length()-1);
                    temp = "$" + flow.getActUsers(temp) + "$";
                    temp = temp.replaceAll(",", "\\$\\$");
                }
                meetingattenderid = temp;
            }
            mailtoId = meetingattenderid;
            mailtoName = names2;
        }
        //邮件提醒
        if(remind_type.indexOf("mail")!=-1)
        {
            InnerMailBD innermailBD=new InnerMailBD();
            innermailBD.sendInnerMail(mailsubject,
                    mailcontent,
                    posterName,
                    new Long("0"),
                    mailtoId,
                    mailtoName,
                    domainId);
        }
        //邮件提醒end

        //及时消息ID
        MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();
        String receivers = flow.getSendUserIds(new String[]{mailtoId,"","","","",""}); // 接受者用户名得到真正的ID组
        //及时消息
        if(remind_type.indexOf("im") != -1)
        {
            ManagerBD manage = new ManagerBD();
            String accounts = manage.getEmployeesAccounts(receivers);
            Realtimemessage util = new Realtimemessage();
            util.sendNotify(accounts,"会议通知", mailsubject);
        }
        //短信提醒
        if(remind_type.indexOf("sms")!=-1)
        {
            MessageModelSend sendMsg = new MessageModelSend();
            boolean sendSuccess = sendMsg.sendSystemMessage("会议通知", mailsubject, receivers, "" ,request,"1");
            if(sendSuccess)
            {
                System.out.println("会议通知 短信提醒发送成功！");
            }
            else
            {
                System.out.println("会议通知 短信提醒发送未成功！");
            }
        }
        //移动端推送提醒
        if(remind_type.indexOf("mobile")!=-1)
        {
            Map params = new HashMap();
            params.put("noticeId" , noticeId);
            try{
                String title = mailsubject;
                WeiXinBD weixinbd=new WeiXinBD();
                if(!CommonUtils.isEmpty(receivers)){
                    String[] useridArr = receivers.split(",");
                    if(useridArr!=null){
                        for(int g=0;g<useridArr.length;g++){
                            if(!CommonUtils.isEmpty(useridArr[g])){
                                weixinbd.sendMsg(useridArr[g],title,null,null,null,"newMeeting",params);
                            }
                        }
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }

        }
        if(isSendToMyDayProcess.equals("1"))
        {
            String isLeaderRemind = "0";
            String remindType2 = "";
            if(remind_type.indexOf("sms")!=-1 || remind_type.indexOf("im")!=-1){
                isLeaderRemind = "1";
                if(remind_type.indexOf("sms")!=-1 && remind_type.indexOf("im")<0){
                    remindType2 += "sms";
                }
                if(remind_type.indexOf("sms")<0 && remind_type.indexOf("im")!=-1){
                    remindType2 += "im";
                }
                if(remind_type.indexOf("sms")!=-1 && remind_type.indexOf("im")!=-1){
                    remindType2 += "sms|im";
                }
            }
            Map map = boardRoomBD.getMeetingNoticeApplyById(Long.parseLong(noticeId));
            BoardroomMeetingNoticePO newpo = (BoardroomMeetingNoticePO)map.get("noticePo");
            List accessoryList = (List)map.get("accessory");
            List meetingtimeList = (List)map.get("meetingtime");

            String boardroomFileName = "";
            String boardroomSaveName = "";
            if(!CommonUtils.isEmpty(accessoryList) && accessoryList.size()>0)
            {
                for(int y=0;y<accessoryList.size();y++)
                {
                    Object[] obj = (Object[])accessoryList.get(y);
                    String filename = obj[0] == null ? "" : obj[0].toString();
                    String savename = obj[1] == null ? "" : obj[1].toString();
                    if(!CommonUtils.isEmpty(filename) && !CommonUtils.isEmpty(savename))
                    {
                        boardroomFileName += filename + "|";
                        boardroomSaveName += savename + "|";
                    }
                }
            }

            if(!CommonUtils.isEmpty(boardroomFileName))
            {
                boardroomFileName = boardroomFileName.substring(0,boardroomFileName.length()-1);
            }
            if(!CommonUtils.isEmpty(boardroomSaveName))
            {
                boardroomSaveName = boardroomSaveName.substring(0,boardroomSaveName.length()-1);
            }

            // the first meeting time is stored twice, so the arrays have one extra slot
            String[] destineDate = new String[meetingtimeList.size()+1];
            String[] startHour = new String[meetingtimeList.size()+1];
            String[] startMinutes = new String[meetingtimeList.size()+1];
            String[] endHour = new String[meetingtimeList.size()+1];
            String[] endMinutes = new String[meetingtimeList.size()+1];
            String[] destineDateBeginTime = new String[meetingtimeList.size()+1];
            String[] destineDateEndTime = new String[meetingtimeList.size()+1];

            if(!CommonUtils.isEmpty(meetingtimeList) && meetingtimeList.size()>0){
                for(int k=0;k<meetingtimeList.size();k++){
                    Object[] obj = (Object[])meetingtimeList.get(k);
                    String date = obj[0] == null ? "0" : obj[0].toString().substring(0,10);
                    String startTime = obj[1] == null ? "0" : obj[1].toString();
                    String endTime = obj[2] == null ? "0" : obj[2].toString();
                    String beginHour = Long.parseLong(startTime)/3600+"";
                    String beginMinutines = Long.parseLong(startTime)%3600/60+"";
                    String lastHour = Long.parseLong(endTime)/3600+"";
                    String lastMinutines = Long.parseLong(endTime)%3600/60+"";
                    if(k < 1){
                        destineDate[k] = date;
                        startHour[k] = beginHour;
                        startMinutes[k] = beginMinutines;
                        endHour[k] = lastHour;
                        endMinutes[k] = lastMinutines;
                        destineDateBeginTime[k] = startTime;
                        destineDateEndTime[k] = endTime;
                    }
                    if(k == 1){
                        destineDate[k] = destineDate[k-1];
                        startHour[k] = startHour[k-1];
                        startMinutes[k] = startMinutes[k-1];
                        endHour[k] = endHour[k-1];
                        endMinutes[k] = endMinutes[k-1];
                        destineDateBeginTime[k] = destineDateBeginTime[k-1];
                        destineDateEndTime[k] = destineDateEndTime[k-1];

                        destineDate[k+1] = date;
                        startHour[k+1] = beginHour;
                        startMinutes[k+1] = beginMinutines;
                        endHour[k+1] = lastHour;
                        endMinutes[k+1] = lastMinutines;
                        destineDateBeginTime[k+1] = startTime;
                        destineDateEndTime[k+1] = endTime;
                    }
                    if(k > 1){
                        destineDate[k+1] = date;
                        startHour[k+1] = beginHour;
                        startMinutes[k+1] = beginMinutines;
                        endHour[k+1] = lastHour;
                        endMinutes[k+1] = lastMinutines;
                        destineDateBeginTime[k+1] = startTime;
                        destineDateEndTime[k+1] = endTime;
                    }
                }
            }

            LeaderEventPO leaderEventPO = new LeaderEventPO();
            leaderEventPO.setDomainId(Long.parseLong(domainId));
            leaderEventPO.setCreateEmp(Long.parseLong(userId));
            leaderEventPO.setCreateEmpName(userName);
            leaderEventPO.setCreateOrgId(orgId);
            leaderEventPO.setCreateTime(new Date());
            leaderEventPO.setIsLeaderRemind(isLeaderRemind);
            leaderEventPO.setRemindType(remindType2);
            leaderEventPO.setLeaderTag(newpo.getMeetingTagName());
            leaderEventPO.setRealFileName(boardroomFileName);
            leaderEventPO.setSaveFileName(boardroomSaveName);
            leaderEventPO.setMeetId(Long.parseLong(noticeId));
            leaderEventPO.setWorkCotent(mailsubject);
            String receive = mailtoId;
            receive = flow.getSendUserIds(new String[]{receive,"","","","",""}); // 接受者用户名得到真正的ID组
            String newIds = "";
            String newNames = "";
            StringBuffer sb = new StringBuffer("");
            String leaderidstring = "";
            String sql = "select leaderid from oa_leader where meetid = :noticeid";
            Map map1 = new HashMap();
            Dbutil db = new Dbutil();
            map1.put("noticeid", noticeId);
            List<Object[]> leaderIdList = db.getDataListBySQL(sql,map1);
            if(null != leaderIdList && leaderIdList.size()>0)
            {
                for(int j = 0; j < leaderIdList.size(); j ++)
                {
                    Object[] obj = leaderIdList.get(j);
                    String id = obj[0] == null ? "" : obj[0].toString();
                    sb.append("$"+id+"$");
                }
            }
            leaderidstring = sb.toString();
            leaderidstring =   leaderidstring.replaceAll(",", "\\$\\$");
            String[] receiversAccount = receive.split(",");
            for(int l = 0; l < receiversAccount.length; l ++)
            {
                if(!CommonUtils.isEmpty(receiversAccount[l]))
                {
                    if(leaderidstring.indexOf("$"+receiversAccount[l]+"$")==-1)
                    {
                        String sql2 = "select emp_id,empname from org_employee where emp_id=:empid";
                        Map map2 = new HashMap();
                        map2.put("empid", receiversAccount[l]);
                        List<Object[]> userList = db.getDataListBySQL(sql2,map2);
                        if(null != userList && userList.size()>0)
                        {
                            Object[] obj = userList.get(0);
                            String emp_id = obj[0] == null ? "" : obj[0].toString();
                            String emp_name = obj[1] == null ? "" : obj[1].toString();
                            if(!CommonUtils.isEmpty(emp_id) && !CommonUtils.isEmpty(emp_name))
                            {
                                newIds +=emp_id+",";
                                newNames += emp_name+",";
                            }
                        }
                    }
                }
            }
            if(!CommonUtils.isEmpty(newIds)){
                newIds = newIds.substring(0,newIds.length()-1);
            }
            if(!CommonUtils.isEmpty(newNames)){
                newNames = newNames.substring(0,newNames.length()-1);
            }
            flow.addEvent2(newIds,newNames,leaderEventPO,destineDate,startHour,startMinutes,endHour,endMinutes,destineDateBeginTime,destineDateEndTime,Long.parseLong(noticeId),request);
        }
        return null;
    }



}
