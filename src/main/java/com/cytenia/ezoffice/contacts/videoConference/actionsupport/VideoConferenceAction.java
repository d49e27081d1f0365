/*
 * Serves the video-conference screens of a Struts2 action. It renders the add, update, list and
 * settings pages, answers list queries with paged JSON, and saves or deletes meetings. Saving a
 * new or edited meeting builds a signed GET to the configured conferencing service and stores the
 * returned meeting number, password and share URL on the VideoConferencePO. It then persists the
 * meeting through VideoConferenceBD and can send invitations by push, SMS and WeiXinBD. Attendee
 * ids travel between pages as a dollar-delimited string and are turned into a comma list before
 * user lookups. Update, delete and user migration first check that the caller is the creator or
 * holds the management right code.
 */
package com.cytenia.ezoffice.contacts.videoConference.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezflow.vo.UserInfoVO;
import com.cytenia.ezoffice.contacts.videoConference.Interface.DigestUtils;
import com.cytenia.ezoffice.contacts.videoConference.Interface.VideoCallInterfaceUtil;
import com.cytenia.ezoffice.contacts.videoConference.Interface.XYEquipment;
import com.cytenia.ezoffice.contacts.videoConference.bd.VideoConferenceBD;
import com.cytenia.ezoffice.contacts.videoConference.po.VideoConfSetPO;
import com.cytenia.ezoffice.contacts.videoConference.po.VideoConferencePO;
import com.cytenia.ezoffice.message.bd.MessageBD;
import com.cytenia.ezoffice.message.bd.messageSettingBD;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.groupmanager.GroupBD;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.usermanager.UserPO;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * Every action reads the request and session inherited from BaseActionSupport. Methods that return
 * null have already written their answer with printResult, or deliberately wrote nothing. The
 * others return a result name for the page to forward to.
 */
public class VideoConferenceAction extends BaseActionSupport{

	private static final long serialVersionUID = 1L;

	/**
	 * logger 提供日志输出
	 */
	private static Logger logger = Logger.getLogger(VideoConferenceAction.class.getName());
	public final static String MODULE_CODE="VideoConferenceAction";

	/**
	 * 更新会议信息  页面
	 * @return
	 */
	public String updVideoConf(){
		VideoConferenceBD videoConferenceBD = new VideoConferenceBD();
		String id = request.getParameter("vId");
		VideoConferencePO po = new VideoConferencePO();
		if (StringUtils.isNotEmpty(id)) {
			po = videoConferenceBD.loadVideoConference(Long.valueOf(id));
		}
		String userNames = po.getvAttendUser();
		// The stored attendee name list ends with a comma, so the last character is cut off before
		// splitting. For example "Li,Wang," becomes "Li,Wang", which gives a count of 2.
		String[] userNamesStr = userNames.substring(0, userNames.length() - 1).split(",");
		request.setAttribute("videoConferencePO", po);
		request.setAttribute("userIdCount", userNamesStr.length);
		return "updateVideoConf";
	}

	/**
	 * 由会议联系人列表中点击组，新建视频会议  页面
	 * @return
	 */
	public String createVideoConf(){
		String groupIds = request.getParameter("groupIds");
		//参会人员
		String userNames = "";
		String userIds = "";
		int userCount = 0;
		if (StringUtils.isNotEmpty(groupIds)) {
			GroupBD groupBD = new GroupBD();
			// getGroupUserMap hands back the members of the chosen groups as a comma list of ids
			// under groupUserString and a comma list of names under groupUserNames.
			HashMap idMap = groupBD.getGroupUserMap(groupIds);
			userIds = (String)idMap.get("groupUserString");
			if (StringUtils.isNotEmpty(userIds)) {
				String[] userIdsStr = userIds.split(",");
				userNames = (String)idMap.get("groupUserNames");
				if (StringUtils.isNotEmpty(userIds)) {
					// Converts the ids to the dollar-delimited form the add page and the save
					// actions expect. For example "1,2,3" becomes "$1$$2$$3$", which
					// addVideoConfAction later turns back into "1,2,3".
					userIds = "$" + userIds.replace(",", "$$") + "$";
				}
				if (StringUtils.isNotEmpty(userNames)) {
					// Names get a trailing comma to match the stored format that updVideoConf
					// strips.
					userNames = userNames + ",";
				}
				// The count comes from the id list, not the name list, so for "1,2,3" it is 3.
				userCount = userIdsStr.length;
			}
		}
		//参会人员名称
		request.setAttribute("userNames", userNames);
		//人员Id
		request.setAttribute("userIds", userIds);
		// Tells the add page it was opened from a group; addVideoConf sets "no" for the plain
		// entry.
		request.setAttribute("fromTeleConf", "yes");
		//视频会议人员数量
		request.setAttribute("userIdCount", userCount);
		return "addVideoConf";
	}


	/**
	 * 视频会议列表数据加载
	 * @throws Exception
	 */
	public String videoConfListData() throws Exception {
		HttpSession session = request.getSession(true);
		int pageSize = CommonUtils.getUserPageSize(request);
		// When startPage is absent the page index stays at 0; when present it is parsed without
		// checks.
		int  currentPage=0;
		if(request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// The fields array further down names these columns in the same order for the JSON output,
		// so keep the two lists in step when adding a column.
		String viewSQL=" po.vId,po.vEndTime,po.vconfName,po.vStartTime,po.vCreateTime,po.vAttendUserId,po.vAttendUser,po.meetingNumber,po.vSendEvo,po.vSendMessage,po.vSendMicro,po.password ";
		String fromSQL=" com.cytenia.ezoffice.contacts.videoConference.po.VideoConferencePO po ";
		String whereSql=" where po.domainId = "+CommonUtils.getSessionDomainId(request);

		ManagerBD managerBD = new ManagerBD();
		// ManagerBD builds an HQL condition for the session user and org over po.createOrgId and
		// po.createUserId. That condition is ANDed into the filter so the list is limited by the
		// caller's rights.
		String rightScopeStr=managerBD.getRightFinalWhere(session.getAttribute("userId").toString() ,session.getAttribute("orgId").toString() ,
				"vCf*01*03", "po.createOrgId", "po.createUserId");
		whereSql += " and ("+rightScopeStr+")  ";

		logger.debug("--------rightScopeStr: "+rightScopeStr);

		@SuppressWarnings("rawtypes")
		Map varMap = new HashMap();

		String sVconfName = request.getParameter("sVconfName");
		String sVStartTime = request.getParameter("sVStartTime");
		String sVEndTime = request.getParameter("sVEndTime");
		String sVAttendUser = request.getParameter("sVAttendUser");

		// Name and attendee filters use bound LIKE parameters wrapped in %. A parameter that is
		// present but empty still adds the clause, which then matches every non-null value.
		if (sVconfName != null) {
			whereSql += " and po.vconfName like :sVconfName ";
			varMap.put("sVconfName", "%"+sVconfName+"%");
		}
		if (sVAttendUser != null) {
			whereSql += " and po.vAttendUser like :sVAttendUser ";
			varMap.put("sVAttendUser", "%"+sVAttendUser+"%");
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String databaseType = SystemCommon.getDatabaseType();

		// On MySQL the time string is parsed here and bound as a Date. Other databases receive the
		// raw string and convert it with EZOFFICE.FN_STRTODATE inside the query. Either way the
		// input must be in yyyy-MM-dd HH:mm:ss form, or sdf.parse throws.
		if(sVStartTime!=null && !"".equals(sVStartTime)){
			if(databaseType.indexOf("mysql") >= 0){
				whereSql+=" and po.vStartTime >= :sVStartTime ";
				varMap.put("sVStartTime", sdf.parse(sVStartTime));
			}else{
				whereSql+=" and po.vStartTime >= EZOFFICE.FN_STRTODATE(:sVStartTime,'') ";
				varMap.put("sVStartTime", sVStartTime);
			}
		}

		if(sVEndTime!=null && !"".equals(sVEndTime)){
			if(databaseType.indexOf("mysql") >= 0){
				whereSql+=" and po.vEndTime <= :sVEndTime ";
				varMap.put("sVEndTime", sdf.parse(sVEndTime));
			}else{
				whereSql+=" and po.vEndTime <= EZOFFICE.FN_STRTODATE(:sVEndTime,'') ";
				varMap.put("sVEndTime", sVEndTime);
			}
		}

		String order = " order by po.vStartTime desc ";

		/*
        * 排序
        * */
		String orderByFieldName = request.getParameter("orderByFieldName")!=null?request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
		// 只接受字段名和 asc/desc，防止拼接注入
		if(!StringUtils.isEmpty(orderByFieldName) && orderByFieldName.matches("\\w+")
				&& (orderByType.length() == 0 || "asc".equalsIgnoreCase(orderByType) || "desc".equalsIgnoreCase(orderByType))){
			// For example orderByFieldName vStartTime with orderByType desc gives " order by
			// po.vStartTime desc". A name containing a space or dot, or any type other than asc,
			// desc or empty, keeps the default order.
			order=" order by po."+orderByFieldName+" "+orderByType;
		}


		// Page runs the assembled select, from, where and order clauses, with varMap supplying the
		// named parameters added above.
		Page page = PageFactory.getHibernatePage(viewSQL,
				fromSQL, whereSql, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List pageList = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String fields[] = {"vId","vEndTime","vconfName","vStartTime","vCreateTime","vAttendUserId","vAttendUser","meetingNumber","vSendEvo","vSendMessage","vSendMicro","password"};
		String json = util.writeArrayJSON(fields, pageList,"vId","VideoConferenceAction");
		// The response has the shape {pager:{pageCount:N,recordCount:M},data:[...]}, with unquoted
		// keys.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:" +json+"}";
		printResult("success",json);
		return null;
	}

	/**
	 * 视频会议列表   页面
	 * @return
	 */
	public String videoConfList() {
		ManagerBD bd = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId=(String)session.getAttribute("userId");
		// Three right codes are tried in turn, stopping at the first one the user holds. A user
		// holding none gets the blank result instead of the list page.
		String tag="videoConfList";// 管理员
		// 管理员 否
		boolean vwManage= bd.hasRight(""+userId ,"vCf*01*03");
		// 共享管理 否
		if (!vwManage) {
			vwManage = bd.hasRight(""+userId ,"vCf*01*02");
		}
		// 共享 否
		if (!vwManage) {
			vwManage = bd.hasRight(""+userId ,"vCf*01*01");
		}
		// 没有
		if (!vwManage) {
			tag = "blank";
		}
		return tag;
	}

	/**
	 * 添加视频会议 页面
	 * @return
	 */
	public String addVideoConf() {
		HttpServletRequest request = ServletActionContext.getRequest();
		String rightCode = "vCf*01*01";

		// Answers noright when judgeCallRight rejects the vCf*01*01 code for the caller.
		if(!this.judgeCallRight("", rightCode)){
			return "noright";
		}
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The current time in the save actions' date format pre-fills the form.
		String strDate = sdf.format(d);
		request.setAttribute("strDate",strDate);
		request.setAttribute("fromTeleConf", "no");
		return "addVideoConf";
	}

	/**
	 * 更新视频会议 动作
	 * @return
	 * @throws Exception
	 */
	public String updVideoConfAction() throws Exception {
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String createUser = CommonUtils.getSessionUserName(request);
		String orgName = CommonUtils.getSessionOrgName(request);
		UserBD userBD = new UserBD();
		String vconfName = request.getParameter("vconfName");
		String vStartTime = request.getParameter("vStartTime");
		String vEndTime = request.getParameter("vEndTime");
		// vAttendUserId arrives as "$1$$2$$3$". Dropping the first and last character and
		// replacing "$$" gives "1,2,3", the form used for user lookup, SMS and WeiXinBD. The
		// dollar form itself is what gets stored, so the parameter must be present and at least
		// two characters long.
		String vAttendUserIds = request.getParameter("vAttendUserId");
		String vAttendUser = request.getParameter("vAttendUser");
		String vSendEvo = request.getParameter("vSendEvo");
		String vSendMessage = request.getParameter("vSendMessage");
		String vSendMicro = request.getParameter("vSendMicro");
		String vId = request.getParameter("vId");
		//	创建会议提醒的人员
		String newvAttendUserIds = vAttendUserIds.substring(1, vAttendUserIds.length()-1).replace("$$", ",");

		VideoConferenceBD videoConferenceBD = new VideoConferenceBD();
		VideoConferencePO po = videoConferenceBD.loadVideoConference(Long.valueOf(vId));
		// The meeting is loaded first so the check sees its stored creator. A caller who is
		// neither the creator nor a manager gets no response and nothing changes.
		if (!canManageVideoConf(po, userId)) {
			return null;
		}
		po.setvId(Long.valueOf(vId));
		// The creator fields are overwritten with the session user, so after an update the editor
		// becomes the recorded creator.
		po.setCreateOrgId(orgId);
		po.setCreateUser(createUser);
		po.setCreateUserId(userId);
		po.setDomainId(domainId);
		List<UserPO> list = userBD.getUserPOList(newvAttendUserIds);
		String receiverAccounts = "";
		// Joins the attendees' account names with commas, so accounts a and b give "a,b". The
		// trailing comma is cut only when at least one user was found.
		for (UserPO userPO : list) {
			receiverAccounts += userPO.getUserAccounts() + ",";
		}
		if (StringUtils.isNotEmpty(receiverAccounts)) {
			receiverAccounts = receiverAccounts.substring(0, receiverAccounts.length()-1);
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date attendStartDate = sdf.parse(vStartTime);
		Date attendEndDate = sdf.parse(vEndTime);
		// The duration is in seconds. A start of 10:00:00 and an end of 11:30:00 on the same day
		// give 5400000 ms / 1000 = 5400.
		Long attendDelayTime = (attendEndDate.getTime() - attendStartDate.getTime()) / 1000;
		po.setvStartTime(attendStartDate);
		po.setDelayTime(attendDelayTime);
		po.setvEndTime(attendEndDate);
		// Only an empty name is replaced. The default name is also what is sent to the service and
		// shown in the invitations.
		if ("".equals(vconfName)) {
			vconfName = "未命名";
		}
		po.setVconfName(vconfName);
		po.setvSendEvo(vSendEvo);
		po.setvSendMessage(vSendMessage);
		po.setvAttendUser(vAttendUser);
		po.setvAttendUserId(vAttendUserIds);
		po.setvSendMicro(vSendMicro);
		po.setvCreateTime(new java.util.Date());
		//调用小鱼创建会议接口
		ConfigXMLReader reader = new ConfigXMLReader();
		Date date = new Date();
		String urlIp = reader.getAttribute("Xiaoyu", "cteateConfInterface");
		String enterprise_id = reader.getAttribute("Xiaoyu", "enterprise_id");
		String require_password = reader.getAttribute("Xiaoyu", "require_password");
		String keyToken = reader.getAttribute("Xiaoyu", "token");
		// The signed text is made of newline-separated parts: the method, the action name, the
		// query parameters sorted by name, and a fixed final line. In the parameters the times are
		// epoch milliseconds and the name is URL-encoded. finalUrl below repeats exactly these
		// parameters and values, so change both together.
		String formatUrl = "GET"+"\n"+"create_meeting"+"\n"+"end_time="+attendEndDate.getTime()+"&enterprise_id="+enterprise_id+"&max_participant="+400+"&meeting_name="+URLEncoder.encode(vconfName,"UTF-8")+"&require_password="+require_password+"&start_time="+attendStartDate.getTime()+"\n"+"47FGKsj8DDKg+/TDfP+7ICjfArItf1KQbQHTN9iEnDZ=";
		// 使用提供的秘钥计算formatUrl得到签名
		String signatureStr = DigestUtils.calculateHMAC(formatUrl,keyToken);

		//调用
		String finalUrl = urlIp+"?"+"end_time="+attendEndDate.getTime()+"&enterprise_id="+enterprise_id+"&max_participant="+400+"&meeting_name="+URLEncoder.encode(vconfName,"UTF-8")+"&require_password="+require_password+"&start_time="+attendStartDate.getTime()+"&signature="+signatureStr;
		// When the call returns null, the meeting is still saved with an empty number, password
		// and share URL. A non-null reply must be JSON carrying shareUrl, meetingNumber and
		// password.
		String line = VideoCallInterfaceUtil.get(finalUrl);
		String meetingNumber = "";
		String password = "";
		String shareUrl = "";
		if (line != null) {
			JSONObject obje = JSONObject.fromObject(line);
			shareUrl = obje.get("shareUrl").toString();
			meetingNumber = obje.get("meetingNumber").toString();
			password = obje.get("password").toString();
		}
		po.setPassword(password);
		po.setShareUrl(shareUrl);
		po.setMeetingNumber(meetingNumber);
		// The record is persisted before any invitation goes out, so a failure while sending
		// leaves the updated meeting in place.
		videoConferenceBD.updateVideoConference(po);

		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Each channel is used only when its flag parameter is exactly "1". Push goes to account
		// names, while SMS and WeiXinBD go to user ids.
		if ("1".equals(vSendEvo)) {// 发送一微信
			Realtimemessage realtimemessage = new Realtimemessage();
			realtimemessage.setPushType("6");//推送
			String text = orgName +"-"+createUser + "-"+f.format(new Date())+ " 邀请您参加 "+vconfName+" 视频会议,点击连接参与#"+shareUrl+"#";
			String title = "参会邀请";
			logger.debug("***********vSendEvo text:"+text);
			// The push parameter packs title, meeting number, password and name into one
			// comma-joined string.
			String parameter = title+","+meetingNumber+","+password+","+vconfName;//vconfName 会议名称
			realtimemessage.sendFingerMessage(receiverAccounts, parameter, text);// vSendEvo 一微信
		}
		if ("1".equals(vSendMessage)) {// 发送，SMS 手机短信
			MessageBD messageSend = new MessageBD();
			String contents = orgName +"-"+createUser + "-"+f.format(new Date())+ " 邀请您参加 "+vconfName+" 视频会议,点击连接参与#"+shareUrl+"#";
			boolean sendSuccess = messageSend.modelSendMsg(newvAttendUserIds, contents, "", String.valueOf(domainId), String.valueOf(userId));
			logger.debug("--------vSendMessage sendSuccess:"+sendSuccess);
		}
		if ("1".equals(vSendMicro)) {// 发送，微信
			Map params = new HashMap();//params 会议ID
			// Here vId is the request String; the add action instead passes the Long returned by
			// saveVideoConference.
			params.put("vId", vId);
			WeiXinBD weixinbd = new WeiXinBD();
			String text = orgName +"-"+createUser + "-"+f.format(new Date())+ " 邀请您参加 "+vconfName+" 视频会议,点击连接参与#"+shareUrl+"#";
			String remindTitle = "参会邀请";
			logger.debug("--------vSendMicro text:"+text);
			weixinbd.sendMsg(newvAttendUserIds, remindTitle, text,null,null,"videoConference",params);
		}
		printResult("success");
		return null;
	}


	/**
	 * 添加 视频会议 动作
	 * @return
	 * @throws Exception
	 */
	public String addVideoConfAction() throws Exception {
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String createUser = CommonUtils.getSessionUserName(request);
		String orgName = CommonUtils.getSessionOrgName(request);
		String vStartTime = request.getParameter("vStartTime");
		String vEndTime = request.getParameter("vEndTime");
		String vconfName = request.getParameter("vconfName");
		// The default name is applied before the name is signed, stored or put into any invitation
		// text.
		if ("".equals(vconfName)) {
			vconfName = "未命名";
		}
		// Same dollar-to-comma conversion as in the update action; this parameter must also be
		// present.
		String vAttendUserIds = request.getParameter("vAttendUserId");
		String vAttendUser = request.getParameter("vAttendUser");
		String vSendEvo = request.getParameter("vSendEvo");
		String vSendMessage = request.getParameter("vSendMessage");
		String vSendMicro = request.getParameter("vSendMicro");

		//	创建会议提醒的人员
		String newvAttendUserIds = vAttendUserIds.substring(1, vAttendUserIds.length()-1).replace("$$", ",");

		UserBD userBD = new UserBD();
		List<UserPO> list = userBD.getUserPOList(newvAttendUserIds);
		String receiverAccounts = "";
		for (UserPO userPO : list) {
			receiverAccounts += userPO.getUserAccounts() + ",";
		}
		if (StringUtils.isNotEmpty(receiverAccounts)) {
			receiverAccounts = receiverAccounts.substring(0, receiverAccounts.length()-1);
		}

		// A new PO takes the session user and org as creator, and its id is assigned by
		// saveVideoConference.
		VideoConferencePO po = new VideoConferencePO();
		VideoConferenceBD videoConferenceBD = new VideoConferenceBD();
		po.setCreateOrgId(orgId);
		po.setCreateUser(createUser);
		po.setCreateUserId(userId);
		po.setDomainId(domainId);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date attendDate = sdf.parse(vStartTime);
		Date attendEndDate = sdf.parse(vEndTime);
		Long delayTime = (attendEndDate.getTime() - attendDate.getTime()) / 1000;
		po.setvCreateTime(new java.util.Date());
		po.setvStartTime(attendDate);
		po.setvEndTime(attendEndDate);
		po.setDelayTime(delayTime);
		po.setVconfName(vconfName);
		po.setvSendEvo(vSendEvo);
		po.setvSendMessage(vSendMessage);
		po.setvAttendUser(vAttendUser);
		po.setvAttendUserId(vAttendUserIds);
		po.setvSendMicro(vSendMicro);

		//调用小鱼创建会议接口
		ConfigXMLReader reader = new ConfigXMLReader();
		String urlIp = reader.getAttribute("Xiaoyu", "cteateConfInterface");
		String enterprise_id = reader.getAttribute("Xiaoyu", "enterprise_id");
		String require_password = reader.getAttribute("Xiaoyu", "require_password");
		String keyToken = reader.getAttribute("Xiaoyu", "token");
		// Built the same way as the signed text in the update action, from the parsed start and
		// end.
		String formatUrl = "GET"+"\n"+"create_meeting"+"\n"+"end_time="+attendEndDate.getTime()+"&enterprise_id="+enterprise_id+"&max_participant="+400+"&meeting_name="+URLEncoder.encode(vconfName,"UTF-8")+"&require_password="+require_password+"&start_time="+attendDate.getTime()+"\n"+"47FGKsj8DDKg+/TDfP+7ICjfArItf1KQbQHTN9iEnDZ=";
		// 使用提供的秘钥计算formatUrl得到签名
		String signatureStr = DigestUtils.calculateHMAC(formatUrl,keyToken);

		logger.debug("------signatureStr: "+signatureStr);
		//调用
		String finalUrl = urlIp+"?"+"end_time="+attendEndDate.getTime()+"&enterprise_id="+enterprise_id+"&max_participant="+400+"&meeting_name="+URLEncoder.encode(vconfName,"UTF-8")+"&require_password="+require_password+"&start_time="+attendDate.getTime()+"&signature="+signatureStr;
		logger.debug("------finalUrl: "+finalUrl);
		String line = VideoCallInterfaceUtil.get(finalUrl);
		String meetingNumber = "";
		String password = "";
		String shareUrl = "";
		if (line != null) {
			JSONObject obje = JSONObject.fromObject(line);
			shareUrl = obje.get("shareUrl").toString();
			meetingNumber = obje.get("meetingNumber").toString();
			password = obje.get("password").toString();
		}
		po.setMeetingNumber(meetingNumber);
		po.setPassword(password);
		po.setShareUrl(shareUrl);
		// The returned id is kept so the WeiXinBD params can point the message at this meeting.
		Long vId = videoConferenceBD.saveVideoConference(po);

		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if ("1".equals(vSendEvo)) {// 发送一微信
			Realtimemessage realtimemessage = new Realtimemessage();
			realtimemessage.setPushType("6");//推送
			logger.debug("***********receiverAccounts:"+receiverAccounts);

			String text = orgName +"-"+createUser + "-"+f.format(new Date())+ " 邀请您参加 "+vconfName+" 视频会议,点击连接参与#"+shareUrl+"#";
			String title = "参会邀请";
			String parameter = title+","+meetingNumber+","+password+","+vconfName;//vconfName 会议名称
			realtimemessage.sendFingerMessage(receiverAccounts, parameter, text);// vSendEvo 一微信
		}
		if ("1".equals(vSendMessage)) {// 发送，SMS 手机短信
			MessageBD messageSend = new MessageBD();
			String contents = orgName +"-"+createUser + "-"+f.format(new Date())+ " 邀请您参加 "+vconfName+" 视频会议,点击连接参与#"+shareUrl+"#";
			boolean sendSuccess = messageSend.modelSendMsg(newvAttendUserIds, contents, "", String.valueOf(domainId), String.valueOf(userId));
			logger.debug("--------sendSuccess:"+sendSuccess);
		}
		if ("1".equals(vSendMicro)) {// 发送，微信
			Map params = new HashMap();//params 会议ID
			params.put("vId", vId);
			WeiXinBD weixinbd = new WeiXinBD();
			String text = orgName +"-"+createUser + "-"+f.format(new Date())+ " 邀请您参加 "+vconfName+" 视频会议,点击连接参与#"+shareUrl+"#";
			String remindTitle = "参会邀请";
			weixinbd.sendMsg(newvAttendUserIds, remindTitle, text,null,null,"videoConference",params);
		}
		printResult("success");
		return null;
	}

	/**
	 * 删除视频会议
	 * @return
	 * @throws Exception
	 */
	public String delVideoConf() throws Exception {
		boolean result = false;
		VideoConferenceBD videoConferenceBD = new VideoConferenceBD();
		String ids = request.getParameter("id");
		Long userId = CommonUtils.getSessionUserId(request);
		// Every id in the comma list is checked before anything is deleted. If any one meeting
		// fails the check, the whole request ends with no response and no deletion. Blank entries,
		// as in "3,,5", are skipped here.
		for (String id : ids.split(",")) {
			if (id.trim().length() > 0 && !canManageVideoConf(videoConferenceBD.loadVideoConference(Long.valueOf(id.trim())), userId)) {
				return null;
			}
		}
		// success is written only when delVideoConference reports true; otherwise the response
		// stays empty.
		result = videoConferenceBD.delVideoConference(ids);
		if (result) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 视频会议设置 页面
	 * @return
	 */
	public String videoConfSet() throws Exception {
		VideoConferenceBD videoConferenceBD = new VideoConferenceBD();
		// Stored settings are loaded with id 0. A non-empty enterpriseId from the request
		// overrides the stored one, so the page can list devices for another enterprise before
		// saving.
		VideoConfSetPO videoConfSetPO = videoConferenceBD.loadVideoConfSet(0l);
		List<XYEquipment> list = new ArrayList<>();
		String appId = request.getParameter("appId");
		String enterpriseId = request.getParameter("enterpriseId");
		if(StringUtils.isEmpty(enterpriseId)){
			enterpriseId = videoConfSetPO.getvSenterpriseId();
		}
		if(StringUtils.isEmpty(appId)){
			appId = videoConfSetPO.getvSappId();
		}

		if (StringUtils.isNotEmpty(enterpriseId)) {
			// 获取企业通讯录小鱼列表
			String jsonStr = "";
			ConfigXMLReader reader = new ConfigXMLReader();
			String url = reader.getAttribute("Xiaoyu", "xiaoyuEquipInterface");
			url += "?enterprise_id="+URLEncoder.encode(enterpriseId, "UTF-8");
			System.out.println("获取企业通讯录小鱼,调用小鱼接口url==========="+url);
			// A failed call is only printed, which leaves jsonStr empty so the page gets an empty
			// device list.
			try {
				jsonStr = VideoCallInterfaceUtil.get(url);
			} catch (Exception e) {
				e.printStackTrace();
			}

			logger.debug("--------------------------jsonStr: "+jsonStr);
			if (StringUtils.isNotEmpty(jsonStr)) {
				JSONArray jsonArray = JSONArray.fromObject(jsonStr);
				// The reply must be a JSON array whose elements map onto XYEquipment properties.
				list = (List) JSONArray.toCollection(jsonArray, XYEquipment.class);
			}
		}
		request.setAttribute("xYEquipmentList", list);
		request.setAttribute("videoConfSetPO", videoConfSetPO);
		return "videoConfSet";
	}

	/**
	 * 视频会议设置保存
	 * @return
	 */
	public String videoConfSetSave() {
		String appId = request.getParameter("appId");
		String enterpriseId = request.getParameter("enterpriseId");
		Long domainId = CommonUtils.getSessionDomainId(request);
		VideoConferenceBD videoConferenceBD = new VideoConferenceBD();
		VideoConfSetPO videoConfSetPO = new VideoConfSetPO();
		// Every save writes a fixed videoseize of 15 and the session's domain.
		videoConfSetPO.setVideoseize(15l);
		videoConfSetPO.setvSappId(appId);
		videoConfSetPO.setvSenterpriseId(enterpriseId.trim());
		videoConfSetPO.setDomainId(domainId);
		Long result = videoConferenceBD.saveVideoConfSet(videoConfSetPO);
		// Prints "0" only when saveVideoConfSet returns -1, and "1" for any other result,
		// including null.
		if (result != null && result.longValue() == -1L) {
			printResult("0");
		} else {
			printResult("1");
		}
		return null;
	}
	/**
	 * 人员信息迁移
	 * @return
	 * @throws Exception
	 */
	public String moveOAUser() throws Exception {
		Long domainId = CommonUtils.getSessionDomainId(request);
		// Only holders of the management right code may migrate users; others get "-1" before any
		// user data is read.
		if (!new ManagerBD().hasRight(String.valueOf(CommonUtils.getSessionUserId(request)), "vCf*01*03")) {
			printResult("-1");
			return null;
		}
		UserBD userBD = new UserBD();
		String listNum = "0";
		List<?> ulist = userBD.getEmployeeListByDomainId(String.valueOf(domainId));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i =0; i < ulist.size();i++){
			Map<String, Object> userMap = new HashMap<String, Object>();
			// Each row is a String array read by position: 0 id, 1 name, 3 department, 8 mailbox,
			// 11 telephone, 12 mobile, 16 avatar file name.
			String[] s = (String[])ulist.get(i);
			String mobilePhone = s[12];
			// Rows without a mobile number that DigestUtils.isMobile accepts are left out, and
			// every exported user gets country code +86.
			if (StringUtils.isNotEmpty(mobilePhone) && DigestUtils.isMobile(mobilePhone)) {
				Long empId = Long.valueOf(s[0]==null?"":s[0]);
				userMap.put("userId", empId);
				userMap.put("name", s[1]);
				userMap.put("countryCode", "+86");
				userMap.put("phone", mobilePhone);
				userMap.put("telephone", s[11]);
				userMap.put("mailbox", s[8]);
				userMap.put("avatar", ajustLivingImgUrl(s[16]));
				userMap.put("dept", s[3]);
				list.add(userMap);
			}
		}
		JSONArray jsonArray = JSONArray.fromObject(list);
		String json = jsonArray.toString();
		logger.debug("--------------------------json: "+json);
		if (list!=null) {
			listNum = String.valueOf(list.size());
		}
		// 调用小鱼人员迁移接口
		ConfigXMLReader reader = new ConfigXMLReader();
		String moveUserInterIp = reader.getAttribute("Xiaoyu", "moveUserInterIp");
		moveUserInterIp += "?enterprise_id="+URLEncoder.encode(request.getParameter("enterpriseId"), "UTF-8");
		logger.debug("--------------------------moveUserInterIp: "+moveUserInterIp);
		// The whole list goes out in one POST. The answer is the number of users sent when the
		// status is 200 and "-1" otherwise, so "0" means the call succeeded with nobody to send.
		int codeStr = VideoCallInterfaceUtil.post(moveUserInterIp, json);
		logger.debug("--------------------------codeStr: "+codeStr);
		if (codeStr==200) {
			printResult(listNum);
		} else {
			printResult("-1");
		}

		return null;
	}
	/**
	 * 当前用户是否为会议创建人或具有视频会议管理权限
	 */
	private boolean canManageVideoConf(VideoConferencePO po, Long userId) {
		// The creator comparison runs first, so a creator is allowed without the ManagerBD lookup.
		return userId.equals(po.getCreateUserId()) || new ManagerBD().hasRight(String.valueOf(userId), "vCf*01*03");
	}

	/**
	 * 把图片的路径设置为完整的url
	 * @param fileName 图片的文件名
	 * @return
	 */
	private String ajustLivingImgUrl(String fileName){

		HttpSession session = request.getSession(true);
		// The file server base is chosen from the caller's remote address.
		String fileServer = ConfigReader.getFileServer(request.getRemoteAddr());
		String imgUrl = "";

		if (StringUtils.isNotEmpty(fileName)) {
			ServletContext application = session.getServletContext();
			// Checks the flat upload folder first, then a subfolder named by the first six
			// characters of the file name. When both exist the subfolder URL wins, and when
			// neither exists the result is empty.
			File file = new File(application.getRealPath("/")+ "/upload/peopleinfo/" + fileName);
			if(file.exists()){
				imgUrl= fileServer+"/upload/peopleinfo/"+fileName;
			}

			String date = fileName.substring(0,6);
			file = new File(application.getRealPath("/")+ "/upload/peopleinfo/"+date+"/" + fileName);
			if(file.exists()){
				imgUrl= fileServer+"/upload/peopleinfo/"+date+"/"+fileName;
			}
		}
		return imgUrl;
	}

	/**短信设置增加发送短信开关（提供对外接口发送短信）
	 * @param curUserInfoVO 用户信息
	 * @param model 模块菜单
	 * @param title 提示语
	 * @param isNotModel 是否直接使用content而不生成短信模版信息
	 * @return
	 */
	public boolean sendSystemMessage(UserInfoVO curUserInfoVO,String model ,String title,String content,String ids,String isNotModel) {
		logger.debug("sendSystemMessage 开始发短信");
		StringBuffer loginfo = new StringBuffer();
		loginfo.append("model:") .append(model).append("\n")
				.append("title:") .append(title).append("\n")
				.append("isNotModel:") .append(isNotModel).append("\n")
				.append("ids:")	.append(ids);
		logger.debug(loginfo.toString());
		String userId=curUserInfoVO.getUserId();
		String userName=curUserInfoVO.getUserName();
		String orgName=curUserInfoVO.getOrgVO().getOrgName();
		// A missing domain id falls back to "0" for both the template lookup and the send.
		String domainId=curUserInfoVO.getDomainId()==null?"0":curUserInfoVO.getDomainId();


		ManagerBD managerBD = new ManagerBD();
		// Two gates must pass: the user must hold right 09*01*01, and messageSettingBD must enable
		// the module for the domain. Failing either returns false without sending.
		if(!managerBD.hasRight(userId, "09*01*01")){
			logger.debug("人员没有发短信的权限");
			return false;
		}

		String sendMen = userName;
		String department=orgName;
		messageSettingBD messageSetting=new messageSettingBD();
		//判断是否有发送短信的权限
		if(messageSetting.judgePurviewMessage(model,domainId)){

			// With isNotModel "1" the caller's content is sent as is. Otherwise content is ignored
			// and the text comes from the module template filled with title, sender and
			// organisation. isNotModel must not be null.
			String contents="";
			//isNotModel用来判断此提示语是否需要在短信模版中生成模版信息
			if(isNotModel.equals("1")){
				contents=content;

			}else{
				//获取模板，并为其设置参数
				contents = messageSetting.getModleContents(model, title, sendMen, department,domainId);
			}

			//判断收信人是否为空
			if(ids==null||ids.equals("")){
				// Empty recipients and empty contents are passed on as null rather than as empty
				// strings.
				ids=null;
			}
			//判断内容是否为空
			if(contents==null||contents.equals("")){
				contents=null;
			}

			//发送短信
			MessageBD messageSend = new MessageBD();
			logger.debug(" 短信的userId"+userId);
			boolean sendSuccess = messageSend.modelSendMsg(ids, contents, null, domainId, userId.toString());

			return sendSuccess;

		}else{
			logger.debug("模块没有发短信的权限");
			return false;
		}

	}

}
