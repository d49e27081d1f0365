package com.cytenia.service.parse;

import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingTimePO;
import com.cytenia.service.api.boardroom.BoardroomService;
import com.cytenia.service.common.AbstractParse;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.jdom.Element;

public class BoardroomParse extends AbstractParse {


    public String saveBoardroomApplyFormForMobile(){
        System.out.println("=======saveBoardroomApplyFormForMobile===========");
        Element rootElement=doc.getRootElement();
        //公共参数
        String domainId=rootElement.getChild("domain").getValue();
        String userId=rootElement.getChild("userId").getValue();
        String userName=rootElement.getChild("userName")==null?"":rootElement.getChild("userName").getValue();
        String orgId=rootElement.getChild("orgId").getValue();
        String orgName=rootElement.getChild("orgName").getValue();
        String processId=rootElement.getChild("processId").getValue();

        String boardroomCode=rootElement.getChild("boardroomCode").getValue();
        String motif=rootElement.getChild("motif").getValue();
        String depict=rootElement.getChild("depict").getValue();

        String emceeName=rootElement.getChild("emceeName").getValue();
        String emcee=rootElement.getChild("emcee").getValue();
        String personNum=rootElement.getChild("personNum")==null?"":rootElement.getChild("personNum").getValue();

        String attendeeLeader=rootElement.getChild("attendeeLeader").getValue();
        String attendeeLeaderId=rootElement.getChild("attendeeLeaderId").getValue();
        String notePersonName=rootElement.getChild("notePersonName").getValue();
        String notePerson=rootElement.getChild("notePerson").getValue();

        String boardroomId=rootElement.getChild("boardroomId").getValue();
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

        String boardroomApplyType=rootElement.getChild("boardroomApplyType").getValue();
        String applyEmpName=rootElement.getChild("applyEmpName").getValue();
        String applyEmp=rootElement.getChild("applyEmp").getValue();
        String applyOrgName=rootElement.getChild("applyOrgName").getValue();
        String applyOrg=rootElement.getChild("applyOrg").getValue();
        String applyDate=rootElement.getChild("applyDate").getValue();
        String linkTelephone=rootElement.getChild("linkTelephone").getValue();

        String seatcard=rootElement.getChild("seatcard").getValue();
        String remark=rootElement.getChild("remark").getValue();
        String remind_type=rootElement.getChild("remind_type").getValue();
        String newBoardroomApplyType=rootElement.getChild("newBoardroomApplyType").getValue();
        //时间
        List meetingTimeList=rootElement.getChildren("meetingTime");
        String[] destineDate=null;
        String[] startHour=null;
        String[] startMinutes=null;
        String[] endHour=null;
        String[] endMinutes=null;
        if(meetingTimeList!=null&&meetingTimeList.size()>0){
            destineDate=new String[meetingTimeList.size()];
            startHour=new String[meetingTimeList.size()];
            startMinutes=new String[meetingTimeList.size()];
            endHour=new String[meetingTimeList.size()];
            endMinutes=new String[meetingTimeList.size()];
            for (int i=0;i<meetingTimeList.size();i++){
                Element rootElement1=(Element) meetingTimeList.get(i);
                destineDate[i]=rootElement1.getChild("destineDate").getValue();
                startHour[i]=rootElement1.getChild("startHour").getValue();
                startMinutes[i]=rootElement1.getChild("startMinutes").getValue();
                endHour[i]=rootElement1.getChild("endHour").getValue();
                endMinutes[i]=rootElement1.getChild("endMinutes").getValue();
            }
        }
        StringBuffer xml=new StringBuffer();
        BoardroomService boardroomService=new BoardroomService();
        //会议设备
        String boardEquipment=",";
        List boardRoomEquipmentList=rootElement.getChildren("boardRoomEquipment");
        if(boardRoomEquipmentList!=null&&boardRoomEquipmentList.size()>0){
            for (int i=0;i<boardRoomEquipmentList.size();i++){
                Element rootElement1=(Element) boardRoomEquipmentList.get(i);
                String equId=rootElement1.getChild("equId").getValue();
                boardEquipment=boardEquipment+equId+",";
            }
        }
        //附件
        String[] attachName=null;
        String[] attachSaveName=null;
        List accList=this.getAttachList(rootElement,"attach");
        String[][] accArr=saveAttachs(accList,"boardroom");
        if (accArr!=null&&accArr.length>0){
            attachName=new String[accArr.length];
            attachSaveName=new String[accArr.length];
            for (int i=0;i<accArr.length;i++){
                String f_name=accArr[i][0];
                String f_savename=accArr[i][1];
                attachName[i]=f_name;
                attachSaveName[i]=f_savename;
            }
        }
        Map map=new HashMap();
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


        String rs=boardroomService.saveBoardroomApplyFrom(map)+"";
        if(rs.equals("-1")){
            setMessage("0","会议室申请保存失败");
        }else{
            setMessage("1","会议室申请保存成功");
            xml.append("<infoid>"+rs+"</infoid>");
        }
        return xml.toString();
    }


    /**
     * 获取会议室流程表单详细信息
     */
    public String getBoardroomFlowViewInfo(){
        Element rootElement=doc.getRootElement();
        BoardroomService boardroomService=new BoardroomService();
        String workId=rootElement.getChild("workId")==null?"":rootElement.getChild("workId").getValue();
        String boardroomApplyId=boardroomService.getboardroomApplyIdByWorkId(workId);
        String orgIdString=rootElement.getChild("orgIdString")==null?"":rootElement.getChild("orgIdString").getValue();
        String domain=rootElement.getChild("domain")==null?"":rootElement.getChild("domain").getValue();
        int code=1;
        String message="正常";
        StringBuffer xml=new StringBuffer();
        BoardRoomBD boardRoomBD=new BoardRoomBD();
        BoardRoomApplyPO boardroomApplyPO=new BoardRoomApplyPO();
        Map map=boardRoomBD.selectBoardroomApply(new Long(boardroomApplyId));
        boardroomApplyPO=(BoardRoomApplyPO)map.get("boardroomApplyPO");
        SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd");
        if(code>0){
            message="获取会议室申请流程表单详细信息成功";
             xml.append("<boardroomCode>"+boardroomApplyPO.getBoardroomCode()+"</boardroomCode>");
             xml.append("<boardroomApplyType>"+boardroomApplyPO.getBdroomAppType().getType()+"</boardroomApplyType>");
             xml.append("<motif>"+boardroomApplyPO.getMotif()+"</motif>");
             xml.append("<depict>"+boardroomApplyPO.getDepict()+"</depict>");
             xml.append("<emceeName>"+boardroomApplyPO.getEmceeName()+"</emceeName>");
             xml.append("<personNum>"+boardroomApplyPO.getPersonNum()+"</personNum>");
             xml.append("<attendeeLeader>"+boardroomApplyPO.getAttendeeLeader()+"</attendeeLeader>");
            Set timeSet =new HashSet(0);
             timeSet=boardroomApplyPO.getMeetingTime();
             for (Iterator it=timeSet.iterator();it.hasNext();){
                 BoardroomMeetingTimePO timePO=new BoardroomMeetingTimePO();
                 timePO =(BoardroomMeetingTimePO)it.next();
                 xml.append("<meetingTimeList><destineDate>"+timePO.getMeetingDate().toString().substring(0,10)+"</destineDate>");
                 xml.append("<startHour>"+(Integer.parseInt(timePO.getStartTime())/3600)+"</startHour>");
                 xml.append("<startMinute>"+((Integer.parseInt(timePO.getStartTime())%3600)/ 60)+"</startMinute>");
                 xml.append("<endHour>"+(Integer.parseInt(timePO.getEndTime())/3600)+"</endHour>");
                 xml.append("<endMinute>"+((Integer.parseInt(timePO.getEndTime())%3600)/ 60)+"</endMinute>").append("</meetingTimeList>");
             }
             xml.append("<boardroomName>"+boardroomApplyPO.getBoardroom().getName()+"</boardroomName>");
             if (boardroomApplyPO.getBoardroom()!=null&&boardroomApplyPO.getBoardroom().getIsVideo()!=null&&boardroomApplyPO.getBoardroom().getIsVideo().longValue()==1L){

                 xml.append("<points>"+boardroomApplyPO.getPoints()+"</points>");
             }else {
                 xml.append("<addr>"+boardroomApplyPO.getAddr()+"</addr>");
             }
             xml.append("<attendee>"+boardroomApplyPO.getAttendee()+"</attendee>");
             xml.append("<nonvoting>"+boardroomApplyPO.getNonvoting()+"</nonvoting>");
             xml.append("<otherAttendeePerson>"+boardroomApplyPO.getOtherAttendeePerson()+"</otherAttendeePerson>");
             xml.append("<swPerson>"+boardroomApplyPO.getSwPerson()+"</swPerson>");
             xml.append("<applyEmpName>"+boardroomApplyPO.getApplyEmpName()+"</applyEmpName>");
             xml.append("<applyOrgName>"+boardroomApplyPO.getApplyOrgName()+"</applyOrgName>");
             xml.append("<applyDate>"+boardroomApplyPO.getApplyDate()+"</applyDate>");
             xml.append("<linkTelephone>"+boardroomApplyPO.getLinkTelephone()+"</linkTelephone>");
             xml.append("<remindType>"+boardroomApplyPO.getIsNotRemind()+"</remindType>");
             xml.append("<seatcard>"+boardroomApplyPO.getSeatcard()+"</seatcard>");
             xml.append("<remark>"+boardroomApplyPO.getRemark()+"</remark>");
             //附件
            List list=boardroomService.getboardroomApplyPOList(boardroomApplyId);
            if(list.size()>0){
                for (int i=0;i<list.size();i++){
                    Object[] obj=(Object[]) list.get(i);
                    xml.append("<boardroomFileList><boardroomFileName>"+obj[0]+"</boardroomFileName>");
                    xml.append("<boardroomSaveName>"+obj[1]+"</boardroomSaveName>").append("</boardroomFileList>");
                }
            }else{
                xml.append("<boardroomFileList></boardroomFileList>");
            }
        }

        this.setMessage(code+"",message);
        return xml.toString();
    }

}
