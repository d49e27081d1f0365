package com.cytenia.service.parse;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardRoomPO;
import com.cytenia.ezoffice.boardroom.po.NewBoardRoomTypePO;
import com.cytenia.service.api.boardroom.BoardroomService;
import com.cytenia.service.common.AbstractParse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;
import org.jdom.Element;

// Reads request XML for boardroom handling and builds the XML response returned to the caller.
public class BoardroomParse extends AbstractParse {

	/**
	 * 获得会议申请相关信息
	 */
	@SuppressWarnings("unchecked")
	public String addBoardroomApply(){
		Element rootElement = doc.getRootElement();
		
		//域ID
		Element domainElement = rootElement.getChild("domain");
		String domainId = domainElement.getValue();
		//获取会议室的Id
		String boardroomId=rootElement.getChild("boardroomId").getValue();
		//获取流程的Id
		String processId=rootElement.getChild("processId").getValue();
		
		Map map = new HashMap();
		map.put("domainId", domainId);
		map.put("boardroomId", boardroomId);	
		map.put("processId", processId);
		
		
		BoardroomService boardroomService=new BoardroomService();
		
		Map resultMap=boardroomService.loadBoardroom(map);
		
		BoardRoomPO boardRoomPO=(BoardRoomPO)resultMap.get("boardRoomPO");
		
		List equList=(List)resultMap.get("equList");
		
		List boardroomApplyTypeList=(List)resultMap.get("boardroomApplyTypeList");
		
		String result="";
		if (resultMap==null) {
			setMessage("0", "获取会议申请页面信息失败");
		}else {
			setMessage("1", "获取会议申请页面信息成功");
			result=result+"<boardroomId>"+boardRoomPO.getBoardroomId()+"</boardroomId>";
			
			result=result+"<boardRoomName>"+boardRoomPO.getName()+"</boardRoomName>";
			
			result=result+"<isVideo>"+boardRoomPO.getIsVideo()+"</isVideo>";
			
			result=result+"<maxNumber>"+boardRoomPO.getMaxNumber()+"</maxNumber>";
			if (equList!=null&&equList.size()>0) {
				for (int i = 0; i < equList.size(); i++) {
					Object [] obj=(Object[]) equList.get(i);
					result=result+"<equList>";
					
					result=result+"<equId>"+obj[0]+"</equId>";
					
					result=result+"<equName>"+obj[1]+"</equName>";
					
					result=result+"</equList>";
				}
				
			}
			if (boardroomApplyTypeList!=null&&boardroomApplyTypeList.size()>0) {
				for (int i = 0; i < boardroomApplyTypeList.size(); i++) {
					Object[] obj=(Object[]) boardroomApplyTypeList.get(i);
					result=result+"<typeList>";
					
					result=result+"<boardroomApplyTypeId>"+obj[0]+"</boardroomApplyTypeId>";
					
					result=result+"<boardroomApplyTypeName>"+obj[1]+"</boardroomApplyTypeName>";
					
					result=result+"</typeList>";
				}
			}
		}
		
		return result;
	}
	
	/**
	 * 获取手机上的流程
	 */
	@SuppressWarnings("unchecked")
	public String selectWorkFlow(){
		Element rootElement = doc.getRootElement();
		
		//域ID
		Element domainElement = rootElement.getChild("domain");
		String domainId = domainElement.getValue();
		//登录者的Id
		String userId=rootElement.getChild("userId").getValue();
		//所有部门
		String orgIdString=rootElement.getChild("orgIdString").getValue();
		
		BoardroomService boardroomService=new BoardroomService();
		
		List list=boardroomService.getUserProcess(userId, orgIdString);
		
		String result="";
		
		if (list!=null) {
			setMessage("1", "获取会议流程成功");
			for (int i = 0; i < list.size(); i++) {
				Object[] obj=(Object[])list.get(i);
				result=result+"<list>";
				
				result=result+"<processId>"+obj[2]+"</processId>";
				
				result=result+"<processName>"+obj[3]+"</processName>";
				
				result=result+"</list>";
			}
		}else {
			setMessage("0", "获取会议流程失败");
		}
		
		return result;
	}
	/**
	 * 新发起会议页面的名称是否重复验证
	 */
	public String boardroomNameIsRepeat(){
		
		Element rootElement = doc.getRootElement();
		
		//域ID
		Element domainElement = rootElement.getChild("domain");
		String domainId = domainElement.getValue();
		
		//名称
		String name=rootElement.getChild("name").getValue();
		
		BoardroomService boardroomService=new BoardroomService();
		
		int rs=boardroomService.boardroomNameIsRepeat(name, domainId);
		
		String result="";
		
		if (rs==-1) {
			setMessage("0", "获取新增会议室是否重复失败");
		}else {
			setMessage("1", "获取新增会议室是否重复成功");
			//重复为1，不重复为0
			if (rs==0) {
				result=result+"<isRepeat>0</isRepeat>";
			}else {
				result=result+"<isRepeat>1</isRepeat>";
			}
		}
		
		return result;
	}
	/**
	 * 新发起会议页面获取流程
	 */
	@SuppressWarnings("unchecked")
	public String getUserProcess(){
		
		Element rootElement = doc.getRootElement();
		
		//域ID
		Element domainElement = rootElement.getChild("domain");
		String domainId = domainElement.getValue();
		//登录者的Id
		String userId=rootElement.getChild("userId").getValue();
		//所有部门
		String orgIdString=rootElement.getChild("orgIdString").getValue();
		
		
		BoardroomService boardroomService=new BoardroomService();
		
		List list=boardroomService.getUserProcess(userId, orgIdString);
		
		String result="";
		
		if (list!=null) {
			setMessage("1", "获取适用流程成功");
			for (int i = -1; i < list.size(); i++) {
				
				if(i==-1){
					result=result+"<list>";
					
					result=result+"<defaultProcessId>-1</defaultProcessId>";
					
					result=result+"<defaultProcessName></defaultProcessName>";
					
					result=result+"</list>";
				}else{
					Object[] obj=(Object[])list.get(i);
					result=result+"<list>";
					
					result=result+"<defaultProcessId>"+obj[2]+"</defaultProcessId>";
					
					result=result+"<defaultProcessName>"+obj[3]+"</defaultProcessName>";
					
					result=result+"</list>";
				}
				
			}
		}else {
			setMessage("0", "获取适用流程失败");
		}
		
		return result;
	}
	
	
	
	/**
	 * 新增会议室
	 */
	@SuppressWarnings("unchecked")
	public String saveBoardroom() {
		
		Element rootElement = doc.getRootElement();
		
		//域ID
		Element domainElement = rootElement.getChild("domain");
		String domainId = domainElement.getValue();
		String userId=rootElement.getChild("userId").getValue();
		String orgId=rootElement.getChild("orgId").getValue();
		
		
		String boardroomId=rootElement.getChild("boardroomId").getValue();
		String name=rootElement.getChild("name").getValue();
		String depict=rootElement.getChild("depict").getValue();
		
		String location=rootElement.getChild("location").getValue();
		String capacitance=rootElement.getChild("capacitance").getValue();
		String workaddress=rootElement.getChild("workaddress").getValue();
		String boardroomType=rootElement.getChild("boardroomType").getValue();
		
		
		
		
		
		String manageOrgName=rootElement.getChild("manageOrgName").getValue();
		String manageOrg=rootElement.getChild("manageOrg").getValue();
		String principalName=rootElement.getChild("principalName").getValue();
		String principal=rootElement.getChild("principal").getValue();
		
		String isVideo=rootElement.getChild("isVideo").getValue();
		String maxNumber=rootElement.getChild("maxNumber").getValue();
		String defaultProcessId=rootElement.getChild("defaultProcessId").getValue();
		String remark=rootElement.getChild("remark").getValue();
		
		String saveType=rootElement.getChild("saveType").getValue();
		
		
		List equipmentList=rootElement.getChildren("equipment");
		
		List equNameList=new ArrayList();
		List equDescribeList=new ArrayList();
		
		String[] equName=null;
		String[] equDescribe=null;
		
		if (equipmentList!=null&&equipmentList.size()>0) {
			for (int i = 0; i < equipmentList.size(); i++) {
				Element equipmentElement=(Element)equipmentList.get(i);
				
				equNameList.add(equipmentElement.getChild("equname").getValue());
				
				equDescribeList.add(equipmentElement.getChild("equDescribe").getValue());
			}
			
			if (equNameList!=null&&equNameList.size()>0) {
				equName=new String[equNameList.size()];
				equDescribe=new String[equDescribeList.size()];
				for (int i = 0; i < equNameList.size(); i++) {
					equName[i]=(String)equNameList.get(i);
					
					equDescribe[i]=(String)equDescribeList.get(i);
				}
			}
		}
		
		Object[] para={equName,equDescribe};
		
		
		Map map=new HashMap();
		map.put("domainId", domainId);
		map.put("userId", userId);
		map.put("orgId", orgId);
		map.put("boardroomId", boardroomId);
		map.put("name", name);	
		map.put("depict", depict);
		map.put("location", location);
		map.put("capacitance", capacitance);
		
		map.put("workaddress", workaddress);
		map.put("boardroomType", boardroomType);
		map.put("manageOrgName", manageOrgName);
		map.put("manageOrg", manageOrg);	
		map.put("principalName", principalName);
		map.put("principal", principal);
		map.put("isVideo", isVideo);
		map.put("maxNumber", maxNumber);
		
		map.put("defaultProcessId", defaultProcessId);
		map.put("remark", remark);
		map.put("saveType", saveType);
		map.put("para", para);
		BoardroomService boardroomService=new BoardroomService();
		
		boardroomService.saveBoardroom(map);
		setMessage("1", "会议室新增成功");
		return "";
	}
	
	/**
	 *@description 新发起会议室申请流程
	 *@throws HibernateException 
	 */
	public String getBoardroomFlowNewInfo() throws HibernateException{
		Element rootElement = doc.getRootElement();
		//用户ID
		String userId = rootElement.getChild("userId") == null ? "" : rootElement.getChild("userId").getValue();
		//用户名称
		String username = rootElement.getChild("username") == null ? "" : rootElement.getChild("username").getValue();
		//部门ID
		String orgId = rootElement.getChild("orgId") == null ? "" : rootElement.getChild("orgId").getValue();
		//多个部门
		String orgIdString = rootElement.getChild("orgIdString") == null ? "" : rootElement.getChild("orgIdString").getValue();
		//部门名称
		String orgname = rootElement.getChild("orgname") == null ? "" : rootElement.getChild("orgname").getValue();
		//域ID
		String domain = rootElement.getChild("domain") == null ? "" : rootElement.getChild("domain").getValue();
	
		int code = 1;
		String message = "正常";
		StringBuffer xml=new StringBuffer();
		if(code>0){

			//查询申请类型
			BoardRoomBD boardRoomBD = new BoardRoomBD();
			//调用会议室BD业务查询会议室信息
			BoardroomService boardroomService=new BoardroomService();
			
			//查询会议室申请类型
			List boardroomApplyType=boardRoomBD.selectBoardroomApplyType(domain);
			//查询会议室名称
			List boardRoomList=boardroomService.boardRoomList(userId,orgId,orgIdString, domain);
			//查询新会议室申请类型
			NewBoardRoomTypePO newBoardRoomTypePO = new NewBoardRoomTypePO();
			List list = boardRoomBD.getNewBoardRoomList();
			
			
			message="获取新发起会议室申请流程表单详细信息成功";
			xml.append("<fieldList>");
			xml.append("<field>");
			xml.append("<boardroomName>会议室名称</boardroomName>");
			xml.append("<mustfilled>1</mustfilled>");
			xml.append("<dataList>");
			for(int i=0;i<boardRoomList.size();i++){
				Object [] obj=(Object[]) boardRoomList.get(i);
				xml.append("<val>");
				xml.append("<showval>").append(obj[1]).append("</showval>");
				xml.append("<hiddenval>").append(obj[0]).append("</hiddenval>");
				xml.append("<maxNumber>").append(obj[3]).append("</maxNumber>");
				xml.append("<isvideo>").append(obj[2]).append("</isvideo>");
				xml.append("</val>");
			}
			
			xml.append("</dataList>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<addr>地点</addr>");
			xml.append("<mustfilled>1</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<personNum>出席人数</personNum>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<motif>会议主题</motif>");
			xml.append("<mustfilled>1</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<emceeName>主持人</emceeName>");
			xml.append("<mustfilled>1</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<meetingTimeList>");
			xml.append("<destineDate>时间（日期）</destineDate>");
			xml.append("<startHour>开始时间（小时）</startHour>");
			xml.append("<startMinute>开始时间（分钟）</startMinute>");
			xml.append("<endHour>结束时间（小时）</endHour>");
			xml.append("<endMinute>结束时间（分钟）</endMinute>");
			xml.append("</meetingTimeList>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<depict>会议内容</depict>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<boardroomCode>会议编号</boardroomCode>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<boardroomApplyType>会议类型</boardroomApplyType>");
			xml.append("<dataList>");
			
			
			
			for(int i=0;i<boardroomApplyType.size();i++){
				Object [] obj=(Object[]) boardroomApplyType.get(i);
				xml.append("<val>");
				xml.append("<showval>").append(obj[1]).append("</showval>");
				xml.append("<hiddenval>").append(obj[0]).append("</hiddenval>");
				xml.append("</val>");
			}
			
			xml.append("</dataList>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<newBoardroomApplyType>新会议类型</newBoardroomApplyType>");
			xml.append("<dataList>");
			for(int i=0;i<list.size();i++){
				Object [] obj=(Object[]) list.get(i);
				xml.append("<val>");
				xml.append("<showval>").append(obj[1]).append("</showval>");
				xml.append("<hiddenval>").append(obj[0]).append("</hiddenval>");
				xml.append("</val>");
			}
			xml.append("</dataList>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<attendeeLeader>出席领导</attendeeLeader>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<notePersonName>会议记录人</notePersonName>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<attendee>会议出席人</attendee>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<nonvoting>会议列席人</nonvoting>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<otherAttendeePerson>其他参会人员</otherAttendeePerson>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<swPerson>单位收文员</swPerson>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<applyEmpName>预定者</applyEmpName>");
			xml.append("<value>").append(username).append("</value>");
			xml.append("<hiddenval>").append(userId).append("</hiddenval>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<applyOrgName>预定部门</applyOrgName>");
			xml.append("<value>").append(orgname).append("</value>");
			xml.append("<hiddenval>").append(orgId).append("</hiddenval>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<applyDate>预定日期</applyDate>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<linkTelephone>联系电话</linkTelephone>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<remind_im></remind_im>");
			xml.append("<checkboxList>");
			xml.append("<val>");
			xml.append("<showval>").append("即时通讯提醒").append("</showval>");
			xml.append("<hiddenval>").append("im").append("</hiddenval>");
			xml.append("</val>");
			xml.append("<val>");
			xml.append("<showval>").append("邮件提醒").append("</showval>");
			xml.append("<hiddenval>").append("mail").append("</hiddenval>");
			xml.append("</val>");
			xml.append("</checkboxList>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<seatcard>席卡</seatcard>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<remark>备注</remark>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<boardroomFileList>");
			xml.append("<boardroomFileName>附件名称</boardroomFileName>");
			xml.append("<boardroomSaveName>附件保存名称</boardroomSaveName>");
			xml.append("</boardroomFileList>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
		 xml.append("</fieldList>");
		}
		setMessage(code+"", message);
		return xml.toString();

	}


}
