package com.cytenia.service.parse;
import com.cytenia.service.api.boardroom.BoardroomService;
import com.cytenia.service.common.AbstractParse;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.jdom.Element;

public class BoardroomParse extends AbstractParse {

    /**
     * 视频会议申请流程XML
     * @return xml
     */
    public String getVideoMeetingForm() {
        Element rootElement = doc.getRootElement();
        String userId = rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue();
        String processId = rootElement.getChild("processId")==null?"":rootElement.getChild("processId").getValue();
        String cmd = rootElement.getChild("cmd")==null?"":rootElement.getChild("cmd").getValue();
        String key = rootElement.getChild("key") == null ? "DEFAULT_KEY_PLACEHOLDER" : rootElement.getChild("key").getValue();
        String orgId =rootElement.getChild("orgId")==null?"null":rootElement.getChild("orgId").getValue();
        String boardroomId = rootElement.getChild("boardroomId")==null?"null":rootElement.getChild("boardroomId").getValue();

        int flag=1;
        String rtnMsg = "正常";

        StringBuffer xml = new StringBuffer();
        try{
            if(flag>0){
                rtnMsg = "获取新发起会议室申请流程表单详细信息成功";
                SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
                Date applyTime=new Date();

                xml.append("<fieldList>");

                // 申请单位
                xml.append("<field><applyOrgName>申请单位</applyOrgName><value>null</value><mustfilled>1</mustfilled></field>");
                // 申请人
                xml.append("<field><applyEmpName>申请人</applyEmpName><value>null</value><mustfilled>1</mustfilled></field>");
                // 申请日期
                xml.append("<field><applyDate>申请日期</applyDate><value>"+formatter.format(applyTime)+"</value><mustfilled>1</mustfilled></field>");
                // 联系电话
                xml.append("<field><linkTelePhone>联系电话</linkTelePhone><value>null</value><mustfilled>0</mustfilled></field>");

                // 时间（日期）
                // 开始时间（小时）
                // 开始时间（分钟）
                // 结束时间（小时）
                // 结束时间（分钟）
                xml.append("<field><meetingTimeList><destineDate>时间（日期）</destineDate><startHour>开始时间（小时）</startHour><startMinutes>开始时间（分钟）</startMinutes><endHour>结束时间（小时）</endHour><endMinutes>结束时间（分钟）</endMinutes></meetingTimeList><mustfilled>0</mustfilled></field>");

                // 定期模式
                xml.append("<field><dqModule>定期模式</dqModule><value>0</value><mustfilled>1</mustfilled></field>");
                // 会议主题
                xml.append("<field><motif>会议主题</motif><value>null</value><mustfilled>1</mustfilled></field>");
                // 会场个数
                xml.append("<field><boardroomNumber>会场个数</boardroomNumber><value>1</value><mustfilled>1</mustfilled></field>");
                // 主会场
                xml.append("<field><mainVenue>主会场</mainVenue><value>null</value><mustfilled>1</mustfilled></field>");

                // 会场级别的值为 0 ，1 或 2  ， 0 为 集团级大会 ， 1为 集团级专业会 ， 2为专业会
                xml.append("<field><venueLevel>会场级别</venueLevel><checkboxList>");
                // 集团级大会
                xml.append("<val>").append("<showval>").append("集团级大会").append("</showval>").append("<hiddenval>").append("0").append("</hiddenval>").append("</val>");
                // 集团级专业会
                xml.append("<val>").append("<showval>").append("集团级专业会").append("</showval>").append("<hiddenval>").append("1").append("</hiddenval>").append("</val>");
                // 专业会
                xml.append("<val>").append("<showval>").append("专业会").append("</showval>").append("<hiddenval>").append("2").append("</hiddenval>").append("</val>");
                xml.append("</checkboxList><mustfilled>0</mustfilled></field>");

                // 是否例会
                xml.append("<field><isRegularMeeting>是否例会</isRegularMeeting><radioboxList>");
                // 是
                xml.append("<val>").append("<showval>").append("是").append("</showval>").append("<hiddenval>").append("0").append("</hiddenval>").append("</val>");
                // 否
                xml.append("<val>").append("<showval>").append("否").append("</showval>").append("<hiddenval>").append("1").append("</hiddenval>").append("</val>");
                xml.append("</radioboxList><mustfilled>0</mustfilled></field>");

                // 特殊需求
                xml.append("<field><specialNeeds>特殊需求</specialNeeds><checkboxList>");
                // 双流
                xml.append("<val>").append("<showval>").append("双流").append("</showval>").append("<hiddenval>").append("0").append("</hiddenval>").append("</val>");
                // 摄影
                xml.append("<val>").append("<showval>").append("摄影").append("</showval>").append("<hiddenval>").append("1").append("</hiddenval>").append("</val>");
                // 彩排
                xml.append("<val>").append("<showval>").append("彩排").append("</showval>").append("<hiddenval>").append("2").append("</hiddenval>").append("</val>");
                xml.append("</checkboxList><mustfilled>0</mustfilled></field>");

                // 提醒方式
                xml.append("<field><remindType>提醒方式</remindType><checkboxList>");
                // 邮件
                xml.append("<val>").append("<showval>").append("邮件").append("</showval>").append("<hiddenval>").append("mail").append("</hiddenval>").append("</val>");
                // 短信
                xml.append("<val>").append("<showval>").append("短信").append("</showval>").append("<hiddenval>").append("sms").append("</hiddenval>").append("</val>");
                // 即时通讯
                xml.append("<val>").append("<showval>").append("即时通讯").append("</showval>").append("<hiddenval>").append("im").append("</hiddenval>").append("</val>");
                // 移动端
                xml.append("<val>").append("<showval>").append("移动端").append("</showval>").append("<hiddenval>").append("mobile").append("</hiddenval>").append("</val>");
                xml.append("</checkboxList><mustfilled>0</mustfilled></field>");

                // 参会领导
                xml.append("<field><attendeeLeader>参会领导</attendeeLeader><value>null</value><mustfilled>0</mustfilled></field>");

                // 其他需求
                xml.append("<field><otherNeeds>其他需求</otherNeeds><value>null</value><mustfilled>0</mustfilled></field>");

                xml.append("</fieldList>");
            }

        }catch (Exception e){
            rtnMsg="获取会议室信息失败！";
            flag=0;
            setMessage(flag+"",rtnMsg);
            e.printStackTrace();
            return "ERROR";
        }
        setMessage(flag+"",rtnMsg);

        return xml.toString();
    }

    /**
     * 手机端保存会议室申请表单内容
     * @return xml
     */

    public String saveNewBoardroomApplyFormForMobile(){
        System.out.println("=======saveBoardroomApplyFormForMobile===========");
        Element rootElement = doc.getRootElement();
        Element domainElement = rootElement.getChild("domain");
        String domainId=domainElement.getValue();
        String userId = rootElement.getChild("userId").getValue();
        String userName = rootElement.getChild("userName")==null?"":rootElement.getChild("userName").getValue();
        String orgId = rootElement.getChild("orgId").getValue();
        String orgName = rootElement.getChild("orgName").getValue();
        String processId = rootElement.getChild("processId").getValue();
        String boardroomCode = rootElement.getChild("boardroomCode").getValue();
        String motif = rootElement.getChild("motif").getValue();    //会议标题
        String depict = rootElement.getChild("depict").getValue();      //会议描述
        String emceeName = rootElement.getChild("emceeName").getValue();
        String emcee = rootElement.getChild("emcee").getValue();
        String personNum = rootElement.getChild("personNum")==null?"":rootElement.getChild("personNum").getValue();
        String attendeeLeader = rootElement.getChild("attendeeLeader").getValue();
        String attendeeLeaderId = rootElement.getChild("attendeeLeaderId").getValue();
        String notePersonName = rootElement.getChild("notePersonName").getValue();
        String notePerson = rootElement.getChild("notePerson").getValue();
        String boardroomId = rootElement.getChild("boardroomId").getValue();
        String boardRoomName=rootElement.getChild("boardRoomName").getValue();
        String addr=rootElement.getChild("addr").getValue();
        String points=rootElement.getChild("points").getValue();
        String attendee=rootElement.getChild("attendee").getValue();
        String attendeeEmpId=rootElement.getChild("attendeeEmpId").getValue();
        String otherAttendeePerson=rootElement.getChild("otherAttendeePerson").getValue();
        String swPerson=rootElement.getChild("swPerson").getValue();
        String swPersonId=rootElement.getChild("swPersonId").getValue();
        String nonvoting=rootElement.getChild("nonvoting").getValue();
        String nonvotingEmpId=rootElement.getChild("nonvotingEmpId").getValue();
        String boardroomApplyType=rootElement.getChild("boardroomApplyType")==null?"0":rootElement.getChild("boardroomApplyType").getValue();
        if(boardroomApplyType.equals("")||boardroomApplyType.equals("null")){
            boardroomApplyType="0";
        }
        String applyEmpName=rootElement.getChild("applyEmpName").getValue();
        String applyEmp=rootElement.getChild("applyEmp").getValue();
        String applyOrgName=rootElement.getChild("applyOrgName").getValue();
        String applyOrg=rootElement.getChild("applyOrg").getValue();
        String applyDate=rootElement.getChild("applyDate").getValue();
        String linkTelephone=rootElement.getChild("linkTelephone").getValue();
        String seatcard=rootElement.getChild("seatcard").getValue();
        String remark=rootElement.getChild("remark").getValue();
        String remind_type=rootElement.getChild("remind_type").getValue();
        String newBoardroomApplyType=rootElement.getChild("newBoardroomApplyType")==null?"0":rootElement.getChild("newBoardroomApplyType").getValue();
        if(newBoardroomApplyType.equals("")||newBoardroomApplyType.equals("null")){
            newBoardroomApplyType="0";
        }

        List meetingTimeList=rootElement.getChildren("meetingTime");

        String[] destineDate=null;
        String[] startHour=null;
        String[] startMinutes=null;
        String[] endHour=null;
        String[] endMinutes=null;

        if(null!=meetingTimeList&&meetingTimeList.size()>0){
            destineDate=new String[meetingTimeList.size()];
            startHour=new String[meetingTimeList.size()];
            startMinutes=new String[meetingTimeList.size()];
            endHour=new String[meetingTimeList.size()];
            endMinutes=new String[meetingTimeList.size()];
            for(int i=0;i<meetingTimeList.size();i++){
                Element meetingElement=(Element)meetingTimeList.get(i);
                destineDate[i]=meetingElement.getChild("destineDate").getValue();
                startHour[i]=meetingElement.getChild("startHour").getValue();
                startMinutes[i]=meetingElement.getChild("startMinutes").getValue();
                endHour[i]=meetingElement.getChild("endHour").getValue();
                endMinutes[i]=meetingElement.getChild("endMinutes").getValue();
            }
        }

        StringBuffer xml = new StringBuffer();

        BoardroomService boardroomService = new BoardroomService();

        String boardEquipment=",";
        List boardRoomEquipmentList=rootElement.getChildren("boardRoomEquipment");
        if(null!=boardRoomEquipmentList&&boardRoomEquipmentList.size()>0){
            for(int i=0;i<boardRoomEquipmentList.size();i++){
                Element equipmentElement=(Element)boardRoomEquipmentList.get(i);
                boardEquipment+=equipmentElement.getChild("equId").getValue()+",";
            }
        }

        // 上传附件
        String attachName[] = null;
        String attachSaveName[] = null;
        List accList = getAttachList(rootElement, "attach");
        String accArr[][] = saveAttachs(accList, "boardroom");
        if (null != accArr && accArr.length > 0) {
            attachName = new String[accArr.length];
            attachSaveName = new String[accArr.length];
            for (int i = 0; i < accArr.length; i++) {
                String f_name = accArr[i][0];
                String f_savename = accArr[i][1];
                attachName[i] = f_name;
                attachSaveName[i] = f_savename;
            }
        }


        Map map = new HashMap();
        map.put("domainId",domainId);
        map.put("userId",userId);
        map.put("userName",userName);
        map.put("orgId",orgId);
        map.put("orgName",orgName);
        map.put("processId",processId);
        map.put("boardroomCode",boardroomCode);
        map.put("motif",motif);
        map.put("depict",depict);
        map.put("emceeName",emceeName);
        map.put("emcee",emcee);
        map.put("personNum",personNum);
        map.put("attendeeLeader",attendeeLeader);
        map.put("attendeeLeaderId",attendeeLeaderId);
        map.put("notePersonName",notePersonName);
        map.put("notePerson",notePerson);
        map.put("boardroomId",boardroomId);
        map.put("boardRoomName",boardRoomName);
        map.put("addr",addr);
        map.put("points",points);
        map.put("attendee",attendee);
        map.put("attendeeEmpId",attendeeEmpId);
        map.put("otherAttendeePerson",otherAttendeePerson);
        map.put("swPerson",swPerson);
        map.put("swPersonId",swPersonId);
        map.put("nonvoting",nonvoting);
        map.put("nonvotingEmpId",nonvotingEmpId);
        map.put("boardroomApplyType",boardroomApplyType);
        map.put("applyEmpName",applyEmpName);
        map.put("applyEmp",applyEmp);
        map.put("applyOrgName",applyOrgName);
        map.put("applyOrg",applyOrg);
        map.put("applyDate",applyDate);
        map.put("linkTelephone",linkTelephone);
        map.put("seatcard",seatcard);
        map.put("remark",remark);
        map.put("newBoardroomApplyType",newBoardroomApplyType);
        map.put("remind_type",remind_type);
        map.put("destineDate",destineDate);
        map.put("startHour",startHour);
        map.put("startMinutes",startMinutes);
        map.put("endHour",endHour);
        map.put("endMinutes",endMinutes);
        map.put("boardEquipment",boardEquipment);
        map.put("attachName",attachName);
        map.put("attachSaveName",attachSaveName);


        String rs = boardroomService.saveBoardroomApplyFrom2(map)+"";
        if(rs.equals("-1")){
            setMessage("0","会议室申请保存失败");
        }else{
            setMessage("1","会议室申请保存成功");
            xml.append("<infoid>").append(rs).append("</infoid>");
        }
        return xml.toString();
    }


    /**
     *  一位数的时间前面补0
     * @param time 时间
     * @return 两位的时间
     */
    public String getTime(String time) {
        if (time.length() == 1) {
            time = "0" + time;
        }
        return time;
    }

}
