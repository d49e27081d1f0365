/*
 * Reads request fields from the root of the inherited JDOM document, hands them to the
 * video-conference service or business delegate, and returns an XML fragment string for the reply,
 * recording status "1" for success or "0" for failure through setMessage. Each public method
 * stands alone: read the root element, call one backend operation, set the status, and return the
 * fragment. Elements read through a null check become empty strings when missing, while elements
 * read directly must be present in the request.
 */
package com.cytenia.service.parse;

import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.contacts.videoConference.bd.VideoConferenceBD;
import com.cytenia.ezoffice.contacts.videoConference.po.VideoConferencePO;
import com.cytenia.service.api.videoConf.VideoConfService;
import com.cytenia.service.common.AbstractParse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.jdom.Document;
import org.jdom.Element;

/**
 * 视频会议相关组装报文
 */
public class VideoConfParse extends AbstractParse{

	/**
	 * The document goes to the base class, and every method below reads it through the inherited
	 * doc field; this class keeps no state of its own.
	 */
	public VideoConfParse(Document doc) {
		super(doc);
	}
	/**
	 * 获取视频会议列表信息
	 * @return
	 */
	public String getVideoConfInfoList(){
		Element root = doc.getRootElement();
		String domainId = root.getChild("domain") == null ? "" : root.getChild("domain").getValue();
		String userId = root.getChild("userId") == null ? "" : root.getChild("userId").getValue();
		String orgId = root.getChild("orgId") == null ? "" : root.getChild("orgId").getValue();
		// pageSize and currentPage have no empty-string fallback, so the request must contain both
		// elements; their text goes to the service unparsed.
		String pageSize = root.getChild("pageSize").getValue();
		String currentPage = root.getChild("currentPage").getValue();
		Map map = new HashMap();
		map.put("domainId", domainId);
		map.put("userId", userId);
		map.put("orgId", orgId);
		map.put("pageSize", pageSize);
		map.put("currentPage", currentPage);
		VideoConfService vcs = new VideoConfService();
		Map resultMap = vcs.getVideoConfList(map);
		String reportMsg = "";//报文拼装
		// A null map from getVideoConfList is the only failure case here, and the returned body
		// stays empty.
		if(resultMap == null){
			setMessage("0", "获取视频会议列表信息失败");
		}else{
			List videoConfList = (List)resultMap.get("videoConfList");
			// recordCount and pageCounts are cast to Integer before concatenation, so the service
			// map must hold Integer values under these keys; a missing key turns into the text
			// "null".
			String recordCount = (Integer)resultMap.get("recordCount")+"";
			String pageCounts = (Integer)resultMap.get("pageCounts")+"";
			setMessage("1", "获取视频会议列表信息成功");
			// A missing or empty list still reports success, but the body is empty and has no
			// recordCount or pageCount elements.
			if(videoConfList != null && videoConfList.size()>0){		
				reportMsg += "<recordCount>" + recordCount + "</recordCount>";
				reportMsg += "<pageCount>" + pageCounts + "</pageCount>";
				for (int i = 0; i < videoConfList.size(); i++) {
					// Each row is read by position: 0 id, 1 name, 2 start, 3 duration, 4 end, 5
					// attendee ids, 6 attendee names, 7 meeting number, 8 password, 9 status.
					// obj[5] and obj[6] must be non-null because toString is called on them,
					// whereas obj[1] goes through String.valueOf and becomes "null".
					Object[] obj = (Object[]) videoConfList.get(i);
					reportMsg+="<videoConfInfolist>";
					reportMsg+="<vId>"+obj[0]+"</vId>";//id
					reportMsg+="<vconfName>"+StringEscapeUtils.escapeXml10(String.valueOf(obj[1]))+"</vconfName>";//标题
					reportMsg+="<vStartTime>"+obj[2]+"</vStartTime>";//开始时间
					reportMsg+="<lastTime>"+obj[3]+"</lastTime>";//持续时间
					reportMsg+="<vEndTime>"+obj[4]+"</vEndTime>";//结束时间
					reportMsg+="<vAttendUserId>"+StringEscapeUtils.escapeXml10(obj[5].toString())+"</vAttendUserId>";//参会人员id
					reportMsg+="<vAttendUser>"+StringEscapeUtils.escapeXml10(obj[6].toString())+"</vAttendUser>";//参会人员
					reportMsg+="<meetingNumber>"+obj[7]+"</meetingNumber>";//会议号
					reportMsg+="<password>"+obj[8]+"</password>";//密码
					reportMsg+="<status>"+obj[9]+"</status>";//状态
					reportMsg+="</videoConfInfolist>";	
				}
				return reportMsg;
			}
		}
		return reportMsg;		
	}
	
	/**
	 * 保存发起视频会议信息
	 * @return
	 */
	public String saveVideoConfInfo(){
		Element root = doc.getRootElement();
		String domainId = root.getChild("domain") == null ? "" : root.getChild("domain").getValue();
		String userId = root.getChild("userId") == null ? "" : root.getChild("userId").getValue();
		String orgId = root.getChild("orgId") == null ? "" : root.getChild("orgId").getValue();
		String username = root.getChild("username") == null ? "" : root.getChild("username").getValue();
		// startTime and lastTime must exist as elements, but they may be empty; lastTime is a
		// duration in seconds.
		String startTime = root.getChild("startTime").getValue();//开始时间
		String lastTime = root.getChild("lastTime").getValue();//持续时间
		// An empty lastTime leaves the duration at 0, and non-numeric text throws
		// NumberFormatException out of this method.
		Long lastTime_l = new Long(0);
		if(StringUtils.isNotEmpty(lastTime)){
			lastTime_l = Long.parseLong(lastTime);
		}		
		String meetingNumber = root.getChild("meetingNumber").getValue();//会议编号
		String password = root.getChild("password").getValue();//密码
		String vconfName = root.getChild("vconfName").getValue();//主题
		String vAttendUserId = root.getChild("vAttendUserId").getValue();//参会人员id
		String vAttendUser = root.getChild("vAttendUser").getValue();//参会人员
		
		// When startTime is empty or fails to match yyyy-MM-dd HH:mm:ss, attendDate keeps the
		// current time; a parse failure is printed and not reported in the status.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date attendDate = new Date();
		if(StringUtils.isNotEmpty(startTime)){
			try {
				attendDate = sdf.parse(startTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Seconds become milliseconds before being added to the start. Example: a start of
		// 09:00:00 with lastTime 5400 adds 5,400,000 ms and gives 10:30:00.
		Date vEndTime = new Date(attendDate.getTime() + lastTime_l*1000);
		
		VideoConferencePO vpo = new VideoConferencePO();
		// orgId, userId and domainId go through Long.valueOf, so the empty-string fallback would
		// throw NumberFormatException; in practice these three elements are required.
		vpo.setCreateOrgId(Long.valueOf(orgId));
		vpo.setCreateUser(username);
		vpo.setCreateUserId(Long.valueOf(userId));
		vpo.setDomainId(Long.valueOf(domainId));
		vpo.setMeetingNumber(meetingNumber);
		vpo.setPassword(password);
		vpo.setShareUrl("");
		vpo.setvAttendUser(vAttendUser);
		vpo.setvAttendUserId(vAttendUserId);
		vpo.setVconfName(vconfName);
		vpo.setvStartTime(attendDate);
		vpo.setvCreateTime(new Date());
		vpo.setDelayTime(lastTime_l);
		vpo.setvEndTime(vEndTime);
		// A new record starts with all three send flags at "0" and an empty share URL.
		vpo.setvSendEvo("0");
		vpo.setvSendMessage("0");
		vpo.setvSendMicro("0");
		VideoConferenceBD vbd = new VideoConferenceBD();
		Long result = vbd.saveVideoConference(vpo);
		
		// The Long is unboxed for the comparison: -1 means failure, and any other value counts as
		// success and is returned as the body text.
		if(result != -1){
			setMessage("1", "保存视频会议信息成功");
		}else{
			setMessage("0", "保存视频会议信息失败");
		}		
		return result.toString();
	}
	
	/**
	 * 获取视频会议详细信息
	 * @return
	 */
	public String getVideoConfInfo(){
		Element root = doc.getRootElement();
		// An empty or missing vId makes Long.valueOf throw before any lookup takes place.
		String vId = root.getChild("vId") == null ? "" : root.getChild("vId").getValue();
		VideoConferenceBD vbd = new VideoConferenceBD();
		VideoConferencePO vpo = vbd.loadVideoConference(Long.valueOf(vId));
		StringBuffer str = new StringBuffer();
		if(vpo != null){
			setMessage("1", "获取视频会议详细信息成功");
			str.append("<videoConfInfo>");
			str.append("<vconfName>").append(StringEscapeUtils.escapeXml10(vpo.getVconfName())).append("</vconfName>");
			str.append("<lastTime>").append(vpo.getDelayTime()).append("</lastTime>");
			str.append("<vStartTime>").append(vpo.getvStartTime()).append("</vStartTime>");
			str.append("<vEndTime>").append(vpo.getvEndTime()).append("</vEndTime>");
			str.append("<vAttendUserId>").append(StringEscapeUtils.escapeXml10(vpo.getvAttendUserId())).append("</vAttendUserId>");
			str.append("<vAttendUser>").append(StringEscapeUtils.escapeXml10(vpo.getvAttendUser())).append("</vAttendUser>");
			str.append("<meetingNumber>").append(vpo.getMeetingNumber()).append("</meetingNumber>");
			str.append("<password>").append(vpo.getPassword()).append("</password>");
			str.append("</videoConfInfo>");
		}else{
			setMessage("0", "获取视频会议详细信息失败");
		}
		return str.toString();
	}
	
	/**
	 * 进入视频会议后改变状态
	 * @return
	 */
	public String changeUserStatus(){
		Element root = doc.getRootElement();
		String userId = root.getChild("userId") == null ? "" : root.getChild("userId").getValue();
		String vId = root.getChild("vId") == null ? "" : root.getChild("vId").getValue();
		String meetingNumber = root.getChild("meetingNumber") == null ? "" : root.getChild("meetingNumber").getValue();
		
		VideoConferenceBD vbd = new VideoConferenceBD();
		boolean isSuccess = false;
		isSuccess = vbd.changeUserStatus(userId, meetingNumber);
		// The body is always empty, so the outcome reaches the caller only through the status set
		// here.
		if(isSuccess){
			setMessage("1", "修改进入视频会议状态成功");
		}else{
			setMessage("0", "修改进入视频会议状态失败");
		}
		return "";
		
	}
	
	/**
	 * 获取未进入会议提醒数量
	 * @return
	 */
	public String getVideoUnEnterCount(){
		Element root = doc.getRootElement();
		String userId = root.getChild("userId") == null ? "" : root.getChild("userId").getValue();
		VideoConferenceBD vbd = new VideoConferenceBD();
		// unAttendCount signals failure with -1; on success the count is wrapped in an
		// unEnterCount element.
		int result = vbd.unAttendCount(Long.valueOf(userId));
		String str = "";
		if(result != -1){
			setMessage("1", "获取未进入的视频会议提醒数量成功");
			str += "<unEnterCount>" + result + "</unEnterCount>";
		}else{
			setMessage("0", "获取未进入的视频会议提醒数量失败");
		}
		return str;
	}
}
