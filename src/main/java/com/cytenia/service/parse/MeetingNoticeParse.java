/*
 * Handles meeting-notice, receipt, forwarding, sign-in and video-room requests, each arriving as
 * an XML request document. Every public method reads child elements of the inherited doc's root
 * and calls MeetingNoticeService, BoardRoomBD, BoardroomService, the DAOs or direct SQL. It builds
 * an XML fragment in a StringBuffer and reports a code and message through setMessage. The two
 * write paths, saveReceiptData and saveSendData, first update receipt rows and the notice's
 * receipt ids, then notify attendees over the channels named in remindType. saveSendData can also
 * add leader schedule events, and sendToMyProcess adds one event for the caller. The class keeps
 * no fields; the request document is the only shared state.
 */
package com.cytenia.service.parse;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.ConversionString;
import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.DateUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardRoomMeetingSign;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeSonPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO;
import com.cytenia.ezoffice.boardroom.po.NewBoardRoomTypePO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomApplyPO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimePO;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.formhandler.MeetingNoticeWorkFlow;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.message.bd.MessageBD;
import com.cytenia.ezoffice.message.bd.MessageModelSend;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.workmanager.leader.po.LeaderEventPO;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.SelectOrgAndUserById;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import com.cytenia.service.api.boardroom.BoardroomService;
import com.cytenia.service.api.meetingnotice.MeetingNoticeService;
import com.cytenia.service.common.AbstractParse;
import com.cytenia.service.dao.boardroom.BoardroomDAO;
import com.cytenia.service.dao.meetingnotice.MeetingNoticeDAO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Each public method is a separate request handler. Most of them read their required elements with
 * getChild(...).getValue() before entering try, so a missing element throws to the caller instead
 * of being reported as code "1". Only the sign-in and video-room methods default absent elements
 * to "".
 */
public class MeetingNoticeParse extends AbstractParse{

	
	/**
	 * Passes the request document to AbstractParse; every handler below reads it through the
	 * inherited doc field.
	 */
	public MeetingNoticeParse(Document doc) {
		super(doc);
	}
	/**
	 * 获取会议通知列表
	 * @return
	 */

	public String meetingNoticeList(){
		// Returns a paged list of the user's meeting notices. Rows are reduced to one per notice
		// id, sliced in memory by currentPage/pageSize, and each row gets a status code chosen
		// from the user's role (creator, attender or receipt id) and whether the meeting's end
		// time has passed.
		Element root = doc.getRootElement();
		Element domainNode = root.getChild("domain");
		String domainId = domainNode.getValue();
		Element userIdNode = root.getChild("userId");
		String userId = userIdNode.getValue();
		Element orgIdNode = root.getChild("orgId");
		String orgId = orgIdNode.getValue();
		Element meetingMotifNode  = root.getChild("meetingMotif");//会议主题
		String meetingMotif = meetingMotifNode.getValue();
		Element handleTypeNode  = root.getChild("handleType");
		String handleType = handleTypeNode.getValue();//0待办，1已办
		Element pageSizeNode = root.getChild("pageSize");
	    String page_Size = pageSizeNode.getValue();
	    Element currentPageNode = root.getChild("currentPage");
	    String current_Page = currentPageNode.getValue();
	    // pageSize has no empty check, so a blank or non-numeric value throws
	    // NumberFormatException here, outside the try. currentPage falls back to 0 when blank; the
	    // paging below treats it as 1-based.
	    int pageSize = Integer.parseInt(page_Size);
		int currentPage = 0;
		if(current_Page != null && !"".equals(current_Page))
			currentPage = Integer.parseInt(current_Page);
		StringBuffer xml = new StringBuffer();
		String message = "获取会议通知列表成功！";
		String code = "0";
		try{
			MeetingNoticeService service = new MeetingNoticeService();
			// Rows are Object[] and are read by position. 0 motif, 1 address, 2 meeting date, 3
			// and 4 start and end seconds, 5 a state value, 6 notice id, 9 complete date, 11 the
			// numeric id used to pick the newest row, 12 receipt id, 13 creator ids, 14 attender
			// ids, 15 receipt ids.
			List list = service.getMeetingNoticeList(userId, orgId,meetingMotif,handleType);
			// Holds one "$id$" token per kept notice, appended in the same order as listLq, so a
			// token's position equals the index of that notice's row in listLq.
			StringBuffer noticeIdStr = new StringBuffer("");//存放已处理数据的ids
			List listLq = new ArrayList();
			for(int i=0;i<list.size();i++){
				Object[] obj = (Object[]) list.get(i);
				//判断是否有相同的数据
				String notid = obj[6].toString();
				String id = obj[11].toString();
				// Example: after notices 5 and 9 are kept, noticeIdStr is "$5$$9$". A later row
				// with notid 9 matches here. The "$" delimiters stop "$9$" from matching inside
				// "$19$".
				if(noticeIdStr.indexOf("$"+notid+"$")!=-1){//如果包含了相同的

					String newStr = noticeIdStr.toString();
					// Strips the outer "$" and splits on "$$". "$5$$9$" becomes ["5","9"], so y
					// becomes 1 and listLq.get(1) is the row already kept for notice 9.
					newStr = newStr.substring(1,newStr.length()-1);
					String[] noticeIdArr = newStr.split("\\$\\$");
					int y=0;
					for(int j=0;j<noticeIdArr.length;j++){
						String newnotid = noticeIdArr[j];
						if(newnotid.equals(notid)){
							y=j;
							break;
						}
					}
					
					Object[] kept = (Object[]) listLq.get(y);
					// Keeps the row whose column 11 is larger. For example, a kept value of 40 is
					// replaced by an incoming 42, while an incoming 38 is dropped. Both values
					// must parse as long.
					if(Long.parseLong(id)>Long.parseLong(kept[11].toString())){//去id最大的值
						listLq.set(y, obj);
					}
				}else{//没有相同的
					noticeIdStr.append("$"+notid+"$");
					listLq.add(obj);
				}
			}
			list = listLq;
			List newList = new ArrayList();
			//分页
			if(list!=null&&list.size()>0){
				list.size();
				// In-memory paging with a 1-based currentPage. With 23 rows and pageSize 10: page
				// 2 gives 20<23, so subList(10,20); page 3 gives 30>23, so subList(20,23). When
				// the product equals the size exactly, the slice is the same as in the first
				// branch.
				if(currentPage*pageSize<list.size()){
					newList=list.subList((currentPage-1)*pageSize, currentPage*pageSize);
				}else if(currentPage*pageSize==list.size()){
					newList=list.subList((currentPage-1)*pageSize, currentPage*pageSize);
				}else{
					newList=list.subList((currentPage-1)*pageSize,list.size());
				}
			}
			int recordCount = 0;
			int pageCount = 0;
			if(list!=null&&list.size()>0){
				recordCount = list.size();
				// Ceiling division: 23 rows at 10 per page gives 2 with remainder 3, so 3 pages;
				// 20 rows gives exactly 2.
				if(recordCount%pageSize>0){
					pageCount = recordCount/pageSize+1;
				}else
					pageCount = recordCount/pageSize;
			}
			// Only the date part of column 2 is parsed. The time of day comes from the seconds in
			// column 4 below.
			SimpleDateFormat format_ = new SimpleDateFormat("yyyy-MM-dd");
			//取当前时间戳
			Date date = new Date();
			long nowTime = date.getTime();
			xml.append("<recordCount>").append(recordCount).append("</recordCount>");
			xml.append("<pageCount>" + pageCount + "</pageCount>");
			
			if(list!=null&&list.size()>0){
				for(int i=0; i<newList.size(); i++){
					xml.append("<noticeList>");
					Object[] obj = (Object[]) newList.get(i);
					// applyTime is the meeting's end instant: local midnight of the meeting date
					// plus the end seconds. For example, an end value of 64800 adds 18 hours,
					// giving 18:00 that day, which is then compared with the current time.
					Date date_ = format_.parse(obj[2]+"");
					long applyTime = date_.getTime();
					applyTime = applyTime + Long.valueOf(obj[4]+"") * 1000;
					
					//判断是，创建人
					//接收人，抄送人
					//会议相关人1 会议相关人2，记录人，领导，上报领导，汇报单位，其他关联领导，抄送人
					//待办查询,
					String meetingcreateid = obj[13] == null ?"" : obj[13].toString();//创建人
					// Role checks use substring search on the raw id strings from columns 13, 14
					// and 15. A null column becomes "", which never contains the user id.
					String attenderIdForUser = obj[14] == null ?"" : obj[14].toString();//参与人
					String meetingreceiptId = obj[15] == null ?"" : obj[15].toString();
					String status = "";
					// Pending view ("0"). A creator who is also an attender or receipt id gets
					// column 5 copied when it is "0", "1" or "2" and "3" for any other value, but
					// only once the meeting has ended. A creator who is neither gets "4" after the
					// end. A non-creator attender follows the same copy rule; anyone else gets "3"
					// at any time. Otherwise status stays "".
					if(handleType.equals("0")){
						if(meetingcreateid.indexOf(userId)!=-1){
							//待办判断
							//状态集，审批通过，拒绝，审批中
							if(attenderIdForUser.indexOf(userId)>=0||meetingreceiptId.indexOf(userId)>=0){//既是参与人也是创建人
								//如果时间过了。不在待办不统计
								if(applyTime<nowTime){
									// Column 5 must be present and not the literal text "null"
									// before any status is assigned; otherwise status stays "".
									if(obj[5]!=null&&!obj[5].equals("null")){
										if(obj[5].toString().equals("0")){
											status="0";
										}else if(obj[5].toString().equals("1")){
											status = "1";
										}else if(obj[5].toString().equals("2")){
											status = "2";
										}
										else{
											status = "3";
										}
									}
								}
							}else{
								// The creator is not among the attender or receipt ids: status "4"
								// once the meeting has ended and column 5 holds a value.
								if(applyTime<nowTime){
									if(obj[5]!=null&&!obj[5].equals("null")){
										status = "4";
									}
								}
							}
						}else{
							// The user did not create the notice. Attender or receipt ids follow
							// the same mapping as for the creator-attender; any other user falls
							// to "3" without a time check.
							if(attenderIdForUser.indexOf(userId)!=-1||meetingreceiptId.indexOf(userId)!=-1){
								//如果时间过了。不在待办不统计
								if(applyTime<nowTime){
									if(obj[5]!=null&&!obj[5].equals("null")){
										if(obj[5].toString().equals("0")){
											status="0";
										}else if(obj[5].toString().equals("1")){
											status = "1";
										}else if(obj[5].toString().equals("2")){
											status = "2";
										}
										else{
											status = "3";
										}
									}
								}
							}else{
								//未读
								status = "3";
							}
						}
					}else if(handleType.equals("1")){
						// Done view ("1") mirrors the pending view with the time test reversed:
						// statuses are set only while the meeting has not yet ended. Column 5
						// values "0", "1" and "2" all map to "6", and anything else maps to "5". A
						// creator who is not an attender gets "5". Any handleType other than "0"
						// or "1" leaves status "".
						if(meetingcreateid.indexOf(userId)!=-1){
							//待办判断
							//状态集，审批通过，拒绝，审批中
							if(attenderIdForUser.indexOf(userId)>=0||meetingreceiptId.indexOf(userId)>=0){
								//如果时间过了。不在待办不统计
								if(applyTime>nowTime){
									if(obj[5]!=null&&!obj[5].equals("null")){
										if(obj[5].toString().equals("0")){
											status="6";
										}else if(obj[5].toString().equals("1")){
											status = "6";
										}else if(obj[5].toString().equals("2")){
											status = "6";
										}
										else{
											status = "5";
										}
									}
								}
							}else{
								//未办项
								if(applyTime>nowTime){
									if(obj[5]!=null&&!obj[5].equals("null")){
										status = "5";
									}
								}
							}
						}else{
							// Non-creator in the done view: attenders follow the "6"/"5" mapping
							// while the meeting is still ahead. Every other user gets "5"
							// regardless of time.
							if(attenderIdForUser.indexOf(userId)!=-1||meetingreceiptId.indexOf(userId)!=-1){
								//如果时间过了。不在待办不统计
								if(applyTime>nowTime){
									if(obj[5]!=null&&!obj[5].equals("null")){
										if(obj[5].toString().equals("0")){
											status="6";
										}else if(obj[5].toString().equals("1")){
											status = "6";
										}else if(obj[5].toString().equals("2")){
											status = "6";
										}
										else{
											status = "5";
										}
									}
								}
							}else{
								//未办项
								status = "5";
							}
						}
					}
					
					
					// Null columns become "" so the elements below never print the word null for
					// these fields.
					Object noticeId = obj[6] == null ?"" : obj[6];
					Object meetingDate = obj[2] == null ?"" : obj[2];
					Object startTime = obj[3] == null ?"" : obj[3];
					Object endTime = obj[4] == null ?"" : obj[4];
					Object meetingAddress = obj[1] == null ?"" : obj[1];
					Object meetingMotifs = obj[0] == null ?"" : obj[0];
					Object completeDate = obj[9] == null ?"" : obj[9];
					Object receiptId = obj[12] == null ?"" : obj[12];//回执
					String islook = "0";
					// receiptId can no longer be null after the ternary above. islook is "1" only
					// when column 12 holds real text other than "" or the literal "null".
					if(receiptId!=null&&!receiptId.equals("")&&!receiptId.equals("null")){
						islook = "1";
					}
					xml.append("<noticeId>" + noticeId + "</noticeId>");
					xml.append("<meetingDate>" + meetingDate + "</meetingDate>");
					xml.append("<startTime>" + startTime + "</startTime>");
					xml.append("<endTime>" + endTime + "</endTime>");
					// Only address and motif are passed through escapeXml10. The other values are
					// concatenated raw into the reply.
					xml.append("<meetingAddress>" + StringEscapeUtils.escapeXml10(meetingAddress.toString()) + "</meetingAddress>");
					xml.append("<meetingMotif>" + StringEscapeUtils.escapeXml10(meetingMotifs.toString()) + "</meetingMotif>");
					xml.append("<status>" + status + "</status>");
					xml.append("<completeDate>" + completeDate + "</completeDate>");
					xml.append("<islook>" + islook + "</islook>");
					xml.append("</noticeList>");
				}
			}
		}catch(Exception e){
			// xml is not cleared on failure, so a partially built fragment, for example the
			// counts, is still returned alongside code "1".
			code = "1";
			message = "获取会议通知列表失败！";
			e.printStackTrace();
		}
		setMessage(code,message);
		return xml.toString();
	}
	/**
	 * 根据通知ID获取通知数据
	 * @return
	 */

	public String getMeetingNoticeDataByNoticeId(){
		// Builds one noticeData element from three reads: the notice PO with its attachments (both
		// from one map), the time rows, and the agenda rows (the son list). These sections are
		// appended in a fixed order inside noticeData.
		Element root = doc.getRootElement();
		Element domainNode = root.getChild("domain");
		Element noticeNode = root.getChild("noticeId");
		String domainId = domainNode.getValue();
		String noticeId = noticeNode.getValue();
		StringBuffer xml = new StringBuffer();
		String message = "获取会议通知数据成功！";
		String code = "0";
		try{
			MeetingNoticeService service = new MeetingNoticeService();
			// noticeId must be numeric. A bad value throws inside the try and is reported as code
			// "1" with an empty fragment.
			Map map = service.getMeetingNoticeApplyById(Long.valueOf(noticeId));
			BoardroomMeetingNoticePO noticePo = (BoardroomMeetingNoticePO) map.get("noticePo");
			List accessoryList = (List) map.get("accessory");
			// The time lookup takes the id as a String, while the other two lookups take a Long.
			List list = service.getMeetingNoticeApplyTimeById(noticeId);
			List sonList = service.getMeetingNoticeSonDataByNoticeId(Long.valueOf(noticeId));
			xml.append("<noticeData>");
			// When the notice PO is missing, noticeData still carries the attachment, time and
			// agenda sections, just without the header fields.
			if(noticePo!=null){
				xml.append("<address>" + StringEscapeUtils.escapeXml10(String.valueOf(noticePo.getMeetingAddress())) +"</address>");
				xml.append("<attenderName>" + noticePo.getMeetingattenderName() +"</attenderName>");
				xml.append("<linkman>" + noticePo.getMeetingLinkman() +"</linkman>");
				xml.append("<linkphone>" + noticePo.getMeetingLinkphone() + "</linkphone>");
				xml.append("<remark>" + noticePo.getMeetingRemark() + "</remark>");
				xml.append("<meetingMotif>" + StringEscapeUtils.escapeXml10(String.valueOf(noticePo.getMeetingMotif())) + "</meetingMotif>");
				xml.append("<templete>" + noticePo.getTemplateId() + "</templete>");
				xml.append("<createId>" + noticePo.getMeetingcreateId() + "</createId>");
				xml.append("<remindType>" + noticePo.getMeetingRemindType() + "</remindType>");
				xml.append("<meetingSign>" + noticePo.getMeetingSign() + "</meetingSign>");//是否签到
				
				Long typeId = noticePo.getMeetingType();
                // noticeTypeName is always emitted, empty when the type id is blank or no type
                // record is found, so a client can read the element unconditionally. noticeTagName
                // below follows the same rule.
                if(!CommonUtils.isEmpty(typeId)){
                	NewBoardRoomTypePO newBoardRoomTypePO = service.selectNewBoardroomAppType(typeId);
                	if(!CommonUtils.isEmpty(newBoardRoomTypePO)){
                		xml.append("<noticeTypeName>" + newBoardRoomTypePO.getTypeName()+ "</noticeTypeName>");//会议分类名称
                	}else{
                		xml.append("<noticeTypeName>" + "" + "</noticeTypeName>");//会议分类名称
                	}
                }else{
                	xml.append("<noticeTypeName>" + "" + "</noticeTypeName>");//会议分类名称
                }
                String tagName = noticePo.getMeetingTagName();//会议标签名称
                if(!CommonUtils.isEmpty(tagName)){
                	xml.append("<noticeTagName>" + tagName + "</noticeTagName>");//会议标签名称
                	
                }else{
                	xml.append("<noticeTagName>" + "" + "</noticeTagName>");//会议标签名称
                }
			}
            //附件
            if(accessoryList != null && accessoryList.size() > 0){
            	// Each attachment row gives the shown file name at index 0 and the stored name at
            	// index 1. An empty list still yields an empty meetingFileList element.
            	xml.append("<meetingFileList>");
            	for(int k = 0;k < accessoryList.size();k++){
            		Object[] obj = (Object[]) accessoryList.get(k);
            		xml.append("<meetingFile>");
            		xml.append("<realName>" + obj[0] + "</realName>");
            		xml.append("<saveName>" + obj[1] + "</saveName>");
            		xml.append("</meetingFile>");
            	}
            	xml.append("</meetingFileList>");
            }else{
            	xml.append("<meetingFileList></meetingFileList>");
            }
            //时间
            if(list != null && list.size() > 0){
            	// meetingTime is emitted only when time rows exist; unlike meetingFileList and
            	// yitiList it is otherwise absent from the reply.
            	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            	String meetingTime = "";
            	for(int i = 0;i < list.size();i++){
            		Object[] obj = (Object[]) list.get(i);
            		// Each time row is a date string plus start and end times stored as seconds
            		// since midnight.
            		String date = obj[0].toString();
            		String start = obj[1].toString();
            		String end = obj[2].toString();
            		//处理时间
            		Date date1 = null;
            		try {
						date1 = sdf.parse(date);
					} catch (ParseException e) {
					}
            		long starttime = Long.parseLong(start);
            		long endtime = Long.parseLong(end);
            		// Minutes are the remainder within the hour: 30600 % 3600 = 1800, and 1800 /
            		// 60 = 30, so "30". A single digit such as 5 is padded to "05" below, and 0
            		// becomes "00".
            		String start_min = (starttime % 3600 / 60)+"";
            		String end_min = (endtime % 3600 / 60)+"";
            		if((starttime % 3600 / 60) == 0){
            			start_min = "00";
            		}
            		if((endtime % 3600 / 60) == 0){
            			end_min = "00";
            		}
            		if(start_min.length() == 1){
            			start_min = "0" + start_min;
            		}
            		if(end_min.length() == 1){
            			end_min = "0" + end_min;
            		}
            		// Whole hours from seconds: 30600 / 3600 = 8, padded to "08". Together with
            		// the minutes this gives "08:30".
            		String start_hour = (starttime / 3600) + "";
            		if(start_hour.length() == 1){
            			start_hour = "0" + start_hour;
            		}
            		String end_hour = (endtime / 3600) + "";
            		if(end_hour.length() == 1){
            			end_hour = "0" + end_hour;
            		}
            		// Each slot reads as the date in yyyy-MM-dd, a space, "HH:mm至HH:mm", followed
            		// by "|". For example, 30600 to 36000 gives "08:30至10:00|".
            		meetingTime = meetingTime + sdf.format(date1) + " " + start_hour + ":" + start_min + "至" + 
            			end_hour + ":" + end_min + "|";
            	}
            	if(!meetingTime.equals("")){
            		// Removes the final "|", so slots are separated, not terminated, by "|".
            		meetingTime = meetingTime.substring(0,meetingTime.length() - 1);
            	}
            	xml.append("<meetingTime>" + meetingTime + "</meetingTime>");
            }
            //议题
            if(sonList != null && sonList.size() > 0){
            	// Agenda fields are written unescaped, one yiti element per agenda PO in service
            	// order.
            	xml.append("<yitiList>");
            	for(int j = 0;j < sonList.size();j++){
            		BoardroomMeetingNoticeSonPO po = (BoardroomMeetingNoticeSonPO) sonList.get(j);
            		xml.append("<yiti>");
            		xml.append("<title>" + po.getMeetingtitle() + "</title>");//议题标题
            		xml.append("<attenderLeader>" + po.getMeetingattendleader() + "</attenderLeader>");//汇报领导
            		xml.append("<attenderLeaderId>" + po.getMeetingattendleaderid() + "</attenderLeaderId>");//汇报领导ID
            		xml.append("<hbdw>" + po.getMeetingreportunit() + "</hbdw>");//汇报单位
            		xml.append("<chdw>" + po.getMeetingattendunit() + "</chdw>");//承办单位
            		xml.append("<chdwId>" + po.getMeetingattendunitid() + "</chdwId>");//承办单位Id
            		xml.append("<fujian>" + po.getMeetingattachment() + "</fujian>");//是否有附件
            		xml.append("</yiti>");
            	}
            	xml.append("</yitiList>");
            }else{
            	xml.append("<yitiList></yitiList>");
            }
			xml.append("</noticeData>");
		}catch(Exception e){
			code = "1";
			message = "获取会议通知数据失败！";
			e.printStackTrace();
		}
		setMessage(code,message);
		return xml.toString();
	}
	/**
	 * 查询回执信息 
	 * @return
	 */

	public String getReceiptData(){
		// Reports the caller's receipt for a notice. hasData is "2" when the row belongs to this
		// user and has status "2" (the status saveSendData writes for forward records), "0" for
		// any other row with all its fields, and "1" when no row exists.
		Element root = doc.getRootElement();
		Element domainNode = root.getChild("domain");
		Element noticeNode = root.getChild("noticeId");
		Element userNode = root.getChild("userId");
		String domainId = domainNode.getValue();
		String noticeId = noticeNode.getValue();
		String userId = userNode.getValue();
		StringBuffer xml = new StringBuffer();
		String message = "查询回执信息成功！";
		String code = "0";
		try{
			MeetingNoticeService service = new MeetingNoticeService();
			BoardroomMeetingReceiptPO receiptPo = service.getReceiptDataByIdAndUserId(noticeId, userId);
			if(receiptPo!=null){
				// Both getUserId and getStatus are trimmed, so they must be non-null; a null makes
				// the call throw and the method reports code "1".
				if(receiptPo.getUserId().trim().equals(userId)&&receiptPo.getStatus().trim().equals("2")){
					xml.append("<hasData>" + "2" + "</hasData>");
					xml.append("<status>"+receiptPo.getStatus()+"</status>");
					xml.append("<attendName>"+receiptPo.getAttendName()+"</attendName>");
					xml.append("<attendId>"+receiptPo.getAttendId()+"</attendId>");
					xml.append("<remark>"+receiptPo.getRemark()+"</remark>");
					xml.append("<lookdate>"+receiptPo.getLookdate()+"</lookdate>");
					xml.append("<receiptdate>"+receiptPo.getReceiptDate()+"</receiptdate>");
				}else{
					xml.append("<hasData>" + "0" + "</hasData>");//不作为有回执信息判断
					xml.append("<status>"+receiptPo.getStatus()+"</status>");
					xml.append("<attendName>"+receiptPo.getAttendName()+"</attendName>");
					xml.append("<attendId>"+receiptPo.getAttendId()+"</attendId>");
					xml.append("<remark>"+receiptPo.getRemark()+"</remark>");
					xml.append("<lookdate>"+receiptPo.getLookdate()+"</lookdate>");
					xml.append("<receiptdate>"+receiptPo.getReceiptDate()+"</receiptdate>");
				}
			}else
				xml.append("<hasData>" + "1" + "</hasData>");
			
		}catch(Exception e){
			code = "1";
			message = "查询回执信息失败！";
			e.printStackTrace();
		}
		setMessage(code,message);
		return xml.toString();
	}
	/**
	 * 添加查看信息 
	 * @return
	 */

	public String addReceiptLookData(){
		// Stamps the first view time on the caller's receipt row. An existing lookdate is kept,
		// but the row is still passed to updateMeetingReceipt. With no row, nothing is written and
		// success is still reported.
		Element root = doc.getRootElement();
		Element domainNode = root.getChild("domain");
		Element noticeNode = root.getChild("noticeId");
		Element userNode = root.getChild("userId");
		String domainId = domainNode.getValue();
		String noticeId = noticeNode.getValue();
		String userId = userNode.getValue();
		// Uses the same "yyyy/MM/dd HH:mm" text that saveSendData writes and that getSendData
		// splits on space, "/" and ":". Changing this pattern would break that parsing.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
	    Date date = new Date();
	    String currentdate = sdf.format(date);
		StringBuffer xml = new StringBuffer();
		String message = "增加查看信息成功！";
		String code = "0";
		try{
			MeetingNoticeService service = new MeetingNoticeService();
			BoardroomMeetingReceiptPO repo = service.getReceiptPOByIdAndUserId2(noticeId, userId);
			if(repo!=null){
				if(repo.getLookdate()==null||repo.getLookdate().equals("")||repo.getLookdate().equals("null")){
					repo.setLookdate(currentdate);
				}
				service.updateMeetingReceipt(repo);
			}
		}catch(Exception e){
			code = "1";
			message = "增加查看信息失败！";
			e.printStackTrace();
		}
		setMessage(code,message);
		// The reply fragment is always empty; only the code and message carry the result.
		return xml.toString();
	}
	/**
	 * 保存回执信息 
	 * @return
	 */

	public String saveReceiptData(){
		// Saves the caller's receipt: appends the chosen attendees, sets remark, status and
		// receipt date, and creates receipt rows for each added attendee. It then records the
		// attendee ids on the notice. After that it builds a notice text from the meeting's times,
		// address and motif and sends it over each channel named in remindType.
		Element root = doc.getRootElement();
		Element domainNode = root.getChild("domain");
		Element noticeNode = root.getChild("noticeId");
		Element userNode = root.getChild("userId");
		Element userNameNode = root.getChild("userName");
		Element attendIdNode = root.getChild("attendId");
		Element attendNameNode = root.getChild("attendName");
		Element ramarkNode = root.getChild("remark");
		Element statusNode = root.getChild("status");
		Element remindTypeNode = root.getChild("remindType");
		
		String domainId = domainNode.getValue();
		String noticeId = noticeNode.getValue();
		String userId = userNode.getValue();
		String userName = userNameNode.getValue();
		String receipt_attendId = attendIdNode.getValue();
		// Keeps the untouched selection string, because receipt_attendId is rewritten into a comma
		// list below. The ConversionString parsing and the SMS send need the original form.
		String receipt_attendId2 = receipt_attendId;
		String receipt_attendName = attendNameNode.getValue();
		String receipt_ramark = ramarkNode.getValue();
		String receipt_status = statusNode.getValue();
		String remindType = remindTypeNode.getValue();
		StringBuffer xml = new StringBuffer();
		String message = "保存回执信息成功！";
		String code = "0";
		try{
			MeetingNoticeService service = new MeetingNoticeService();
			// The row to update comes from the fourth lookup variant, the same one isHuiZhi,
			// saveSendData and this method use. When it returns null, the receipt writes are
			// skipped but the notification part below still runs.
			BoardroomMeetingReceiptPO po = service.getReceiptPOByIdAndUserId4(noticeId, userId);
			// New ids and names are appended by plain concatenation. For example, an existing
			// "$1$" plus a new "$2$" becomes "$1$$2$"; names are joined with no separator added.
			if(po!=null){//修改
				if(po.getAttendId()!=null&&!po.getAttendId().equals("")&&!po.getAttendId().equals("null"))
					po.setAttendId(po.getAttendId()+receipt_attendId);
				else
					po.setAttendId(receipt_attendId);
				if(po.getAttendName()!=null&&!po.getAttendName().equals("")&&!po.getAttendName().equals("null"))
					po.setAttendName(po.getAttendName()+receipt_attendName);
				else
					po.setAttendName(receipt_attendName);
				po.setRemark(receipt_ramark);
				po.setStatus(receipt_status);
				po.setReceiptDate(new Date());
				service.updateMeetingReceipt(po);
				
                     //添加回执表数据和更新会议通知表回执id
		     String newid = "";
		     if(receipt_attendId!=null&&!receipt_attendId.equals("")){
			  // Several ids arrive as "$3$$4$". They become "3,4" and are split. newid collects
			  // "$3$,$4$," for the notice. Names are split on "," and matched by index, so fewer
			  // names than ids throws and aborts with code "1".
			  if(receipt_attendId.indexOf("$$")!=-1){
				receipt_attendId = receipt_attendId.replaceAll("\\$\\$", ",");
				receipt_attendId = receipt_attendId.replaceAll("\\$", "");
				String[] id = receipt_attendId.split(",");
				String[] rename = receipt_attendName.split(",");
				for(int i=0;i<id.length;i++){
					newid = newid +"$"+id[i]+"$" + ",";
					String isHave = service.getReceiptByIdAndUserId3(noticeId,id[i]);
					// A receipt row is created for an attendee only when the service answers
					// something other than "0" for that notice and user.
					if(!isHave.equals("0")){//是否有重复数据添加
						BoardroomMeetingReceiptPO rpo = new BoardroomMeetingReceiptPO();
						rpo.setNoticeId(Long.valueOf(noticeId));
						rpo.setUserId(id[i]);
						rpo.setUserName(rename[i]);
						service.saveMeetingReceipt(rpo);//添加
					}
				}
			   }else{
				// A single id keeps its "$" wrapping, for example "$7$", with no trailing comma,
				// unlike the multi-id form. The "$" signs are stripped only for the lookup and the
				// new row's userId.
				newid = receipt_attendId;
				String isHave = service.getReceiptByIdAndUserId3(noticeId,newid.replaceAll("\\$", ""));
				if(!isHave.equals("0")){
					BoardroomMeetingReceiptPO rpo = new BoardroomMeetingReceiptPO();
					rpo.setNoticeId(Long.valueOf(noticeId));
					rpo.setUserId(newid.replaceAll("\\$", ""));
					rpo.setUserName(receipt_attendName);
					service.saveMeetingReceipt(rpo);//添加
				}
			   }
			   // Stores newid in whichever of the two forms was built above. This runs only when
			   // attendee ids were supplied.
			   service.saveMeetingNoticeForReceipt(Long.valueOf(noticeId),newid);
		     }
		    }
		    //通知
		   String mailsubject = "";
		   String mailcontent = "";
		   String mailtoId = "";
		   String mailtoName = "";		
		   String posterName ="";
	       String noticeNoticeId = noticeId;
	       // Time rows arrive as String[] {date, start seconds, end seconds}. res1 supplies the
	       // motif at index 0 and the address at index 5.
	       List res2 = service.getNoticeMeetingTimeById(noticeNoticeId);
	       String[] res1 = service.getReceiveMailUserForMeetingNotice(noticeNoticeId);
	       String motif = "";
	       String address = "";
	       if(res1!=null){
		      motif = StringUtils.isEmpty(res1[0])?"":res1[0];
		      address = StringUtils.isEmpty(res1[5])?"":res1[5];
           }
	          // Subject text and recipients are filled only when time rows exist. With no rows,
	          // mailsubject, mailtoId and mailtoName stay "", and the channel sends below still
	          // run with them.
	          if(res2!=null){
		         String oldtimes = "";
		         if(res2!=null){//旧的时间信息
			      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				  String olddestineDate[] = new String[res2.size()];
				  String oldstartHour[] = new String[res2.size()];
				  String oldstartMinutes[] = new String[res2.size()];
				  String oldendHour[] = new String[res2.size()];
				  String oldendMinutes[] = new String[res2.size()];
				  for(int i = 0; i < res2.size(); i++){
					String[] obj = (String[]) res2.get(i);
					try {
					    // Parsing with yyyy-MM-dd stops after the day, so any trailing time text
					    // is dropped. Reformatting yields a zero-padded date string.
					    Date dates = format.parse(obj[0]);
					    olddestineDate[i] = new SimpleDateFormat("yyyy-MM-dd").format(dates);
				    } catch (ParseException e) {
					     e.printStackTrace();
				    }
				    long start_time = Long.valueOf(obj[1].toString());
				    long end_time = Long.valueOf(obj[2].toString());
				    // Same seconds split as elsewhere: 37800 / 3600 = 10 and 37800 % 3600 / 60 =
				    // 30, giving "10" and "30", each left-padded to two digits.
				    String dateBeginHH = start_time / 3600 + "";
				    if(dateBeginHH.length() < 2) 
					    dateBeginHH = "0" + dateBeginHH;
				    String dateBeginMM = (start_time % 3600 / 60) + "";	
				    if(dateBeginMM.length() < 2)
					    dateBeginMM = "0" + dateBeginMM;
				   String dateEndHH = end_time / 3600 + "";
				   if(dateEndHH.length() < 2)
					  dateEndHH = "0" + dateEndHH;
				   String dateEndMM = (end_time % 3600 / 60) + "";
				   if(dateEndMM.length() < 2)
					  dateEndMM = "0" + dateEndMM;
				   oldstartHour[i] = dateBeginHH;
				   oldstartMinutes[i] = dateBeginMM;
				   oldendHour[i] = dateEndHH;
				   oldendMinutes[i] = dateEndMM;
			}
		// Each slot becomes the date in yyyy年MM月dd日 form followed by "HH:mm-HH:mm" and a space.
		// getTime pads again, which leaves the already two-digit parts unchanged.
		Calendar now = Calendar.getInstance();
		SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");
		SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");
			int j=0;
			for(int i=0;i<olddestineDate.length;i++){
				try {
					now.setTime(fomatter2.parse(olddestineDate[i].toString()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				oldtimes += fomatter.format(now.getTime())+getTime(oldstartHour[i].toString())+":"+getTime(oldstartMinutes[i].toString())+"-"+getTime(oldendHour[i].toString())+":"+getTime(oldendMinutes[i].toString())+" ";
				j++;
			}
		  // Drops the trailing space, so slots are separated by single spaces.
		  if(!oldtimes.equals("")&&!oldtimes.equals("null")){
			oldtimes = oldtimes.substring(0,oldtimes.length()-1);
		  }
		}
		posterName = "系统";
		// The subject names the sender, times, address and motif; the mail content is the same
		// text.
		mailsubject =userName +" 通过会议回执让您参加 "+oldtimes+" 在 "+address+" 召开的标题为："+motif+"的会议";//邮件内容
		mailcontent = mailsubject;
		MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();
		//判断参会人不为空
		String meetingattenderid = "";
		// Recipients are derived only when the raw selection is non-empty. ConversionString
		// supplies separate user-id and org-id parts; org ids are mapped to extra ids through
		// getSWYIdByOrgId.
		if(!flow.isEmpty(receipt_attendId2)){
		    ConversionString con = new ConversionString(receipt_attendId2);
		    String userIdStr = con.getUserIdString();
		    String swyId = "";
		    String orgids  = con.getOrgIdString();
		    if(orgids!=null&&!orgids.equals("")&&!orgids.equals("null")){
			swyId = service.getSWYIdByOrgId(orgids);
		    }
		    if(userIdStr!=null&&!userIdStr.equals("")&&!userIdStr.equals("null")){
			// A comma list such as "1,2" becomes "$1$$2$"; the ids from getSWYIdByOrgId are then
			// appended directly.
			userIdStr = "$"+userIdStr.replaceAll(",", "\\$\\$")+"$";
		    }
		    userIdStr += swyId;
		    // Example with no org part: "$1$$2$" becomes "$1$2$", then "$$1$$2$$". The next step
		    // finds no "$$$". Below, "$$" becomes ",", giving ",1,2,". The outer commas are
		    // trimmed to "1,2", which goes through getActUsers, and the result is wrapped back to
		    // "$1$$2$". An empty selection leaves temp "".
		    String temp = userIdStr.replaceAll("\\$\\$", "\\$");
		    temp = temp.replaceAll("\\$", "\\$\\$");
		    temp = temp.replaceAll("\\$\\$\\$", "\\$");
		    if(!"".equals(temp)&&temp!=null){
			   temp = temp.replaceAll("\\$\\$", ",");
			   temp = temp.substring(1,temp.length()-1);
			   temp = "$"+flow.getActUsers(temp)+"$";
			   temp = temp.replaceAll(",", "\\$\\$");
		    }
		    meetingattenderid = temp;
	    	}
		mailtoId = meetingattenderid;
		mailtoName = receipt_attendName;
		}
		//根据提醒方式添加消息
		if(remindType.indexOf("mail")!=-1){
			// The internal mail is sent with poster name "系统" and the SMS flag 0. remindType is
			// matched by substring, so any value containing "mail" triggers it.
			InnerMailBD innermailBD = new InnerMailBD();
			innermailBD.sendInnerMail(mailsubject, // 邮件主题
						mailcontent, // 邮件内容
						posterName, // 发邮件的用户
						new Long("0"), // 短信提醒开关。1为提醒,0或其它为不提醒
						mailtoId, // 邮件收件人帐号
						mailtoName, // 邮件收件人
						domainId);
		}
		//发送校验id，与接收人的是一致的
		MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();
		// The receiver list comes from getSendUserIds with mailtoId in the first of six slots.
		// Both the IM and the mobile sends use it, while SMS uses the raw selection string.
		String receivers = flow.getSendUserIds(new String[]{mailtoId,"","","","",""});
		// Substring test: any remindType containing "im" triggers the real-time notify with the
		// fixed title "会议通知".
		if(remindType.indexOf("im")!=-1){
			ManagerBD manage = new ManagerBD();
			String accounts = manage.getEmployeesAccounts(receivers);
			Realtimemessage util = new Realtimemessage();
			util.sendNotify(accounts, "会议通知", mailsubject);
		}
		// SMS goes to the raw attendee selection. Its result is only printed and does not change
		// code or message.
		if(remindType.indexOf("sms")!=-1){
			MessageBD mb=new MessageBD();
			boolean sendSuccess = mb.modelSendMsg(receipt_attendId2,mailsubject,"",domainId);
			if(sendSuccess) 
				System.out.println("会议通知 短信提醒发送成功！");
			else
				System.out.println("会议通知 短信提醒发送未成功！");
		}
		//发送移动端消息
		if(remindType.indexOf("mobile")!=-1){
			// Mobile messages go to each non-empty comma-separated receiver with type "newMeeting"
			// and the notice id as a parameter. Failures here are logged and swallowed, so they
			// never turn the reply into code "1".
			Map params = new HashMap();
			params.put("noticeId", noticeId);
			try {
				String title = mailsubject;
				WeiXinBD weixinbd = new WeiXinBD();
				if(!CommonUtils.isEmpty(receivers)){
					String[] useridArr = receivers.split(",");
					for(int g = 0;g < useridArr.length;g++){
						if(!CommonUtils.isEmpty(useridArr[g])){
							weixinbd.sendMsg(useridArr[g], title, null, null, null, "newMeeting", params);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		}catch(Exception e){
			// Any exception before this point skips the remaining channels. Receipt rows already
			// saved stay saved.
			code = "1";
			message = "保存回执信息失败！";
			e.printStackTrace();
		}
		setMessage(code,message);
		return xml.toString();
	}
	/**
	 * 保存转发信息 
	 * @return
	 */

	public String saveSendData(){
		// Forwards a notice: writes a forward record (status "2") for the caller, adds receipt
		// rows for the new attendees, and records them on the notice. It then notifies them as
		// saveReceiptData does. When isHuiZhi is "1", it also adds schedule events for receivers
		// who are not already leaders of this meeting.
		Element root = doc.getRootElement();
		Element userNode = root.getChild("userId");
		Element userNameNode = root.getChild("userName");
		Element domainNode = root.getChild("domain");
		Element idsNode = root.getChild("ids");
		Element nameNode = root.getChild("names");
		Element noticeNode = root.getChild("noticeId");
		Element ramarkNode = root.getChild("remark");
		Element remindTypeNode = root.getChild("remindType");
		Element huiZhiNode = root.getChild("isHuiZhi");//是否记录汇总
		String huiZhi = huiZhiNode.getValue();
		Element orgIdNode = root.getChild("orgId");
		String orgId = orgIdNode.getValue();
		String userId = userNode.getValue();
		String userName = userNameNode.getValue();
		String domainId = domainNode.getValue();
		String ids = idsNode.getValue();
		String names = nameNode.getValue();
		String noticeId = noticeNode.getValue();
		String remark = ramarkNode.getValue();
		String remindType = remindTypeNode.getValue();
		
		// Keeps the original id string, because ids is rewritten into a comma list below.
		String ids2 = ids;
		StringBuffer xml = new StringBuffer();
		String message = "保存转发信息成功！";
		String code = "0";
		String _flag = "";
		//回执
		String isReceipt="0";
		// The service is created outside the try, so all of its later calls, including the
		// notification lookups, share one instance.
		MeetingNoticeService service = new MeetingNoticeService();
		try{
			// With no ids, no receipt rows are touched, but the notification and isHuiZhi parts
			// below still run.
			if(ids!=null&&!("").equals(ids)&&!("null").equals(ids)){
				BoardroomMeetingReceiptPO po = service.getReceiptPOByIdAndUserId4(noticeId, userId);
				if(po!=null){//修改
					// If the caller's row already holds forwarded ids, this forward is saved as a
					// separate status-"2" row. The existing row keeps its old attendId but still
					// gets the new remark, status "2" and date. On the first forward, the ids and
					// names go into the existing row instead.
					if(po.getAttendId()!=null&&!po.getAttendId().equals("")&&!po.getAttendId().equals("null")){//已有转发记录，另存一条
						BoardroomMeetingReceiptPO newPo = new BoardroomMeetingReceiptPO();
						newPo.setNoticeId(Long.valueOf(noticeId));
						newPo.setAttendId(ids);
						newPo.setAttendName(names);
						newPo.setRemark(remark);
						newPo.setStatus("2");
						newPo.setUserId(userId);
						newPo.setUserName(userName);
						// Writes the view time in the "yyyy/MM/dd HH:mm" form that getSendData
						// splits apart.
						newPo.setLookdate(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date()));
						newPo.setReceiptDate(new Date());
						service.saveMeetingReceipt(newPo);
					}else{//为空的情况,初次
						po.setAttendId(ids);
						po.setAttendName(names);
					}
					po.setRemark(remark);
					po.setStatus("2");
					po.setReceiptDate(new Date());
					// The update's result is compared with "-1" below. In the branches that insert
					// instead, isReceipt keeps its initial "0".
					isReceipt = service.updateMeetingReceipt(po);
				}else{//初次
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
					service.saveMeetingReceipt(newPo);
				}
				
                     //添加回执表数据和更新会议通知表回执id
		     String newid = "";
		     // Same attendee expansion as in saveReceiptData: "$3$$4$" gives rows for 3 and 4 and
		     // stores "$3$,$4$,". A single "$7$" is stored as is. Names must line up with ids by
		     // index.
		     if(ids!=null&&!ids.equals("")){
			  if(ids.indexOf("$$")!=-1){
				ids = ids.replaceAll("\\$\\$", ",");
				ids = ids.replaceAll("\\$", "");
				String[] id = ids.split(",");
				String[] rename = names.split(",");
				for(int i=0;i<id.length;i++){
					newid = newid +"$"+id[i]+"$" + ",";
					String isHave = service.getReceiptByIdAndUserId3(noticeId,id[i]);
					if(!isHave.equals("0")){//是否有重复数据添加
						BoardroomMeetingReceiptPO rpo = new BoardroomMeetingReceiptPO();
						rpo.setNoticeId(Long.valueOf(noticeId));
						rpo.setUserId(id[i]);
						rpo.setUserName(rename[i]);
						service.saveMeetingReceipt(rpo);//添加
					}
				}
				   
			   }else{
				newid = ids;
				String isHave = service.getReceiptByIdAndUserId3(noticeId,newid.replaceAll("\\$", ""));
				if(!isHave.equals("0")){
					BoardroomMeetingReceiptPO rpo = new BoardroomMeetingReceiptPO();
					rpo.setNoticeId(Long.valueOf(noticeId));
					rpo.setUserId(newid.replaceAll("\\$", ""));
					rpo.setUserName(names);
					service.saveMeetingReceipt(rpo);//添加
				}
				
			   }
			   service.saveMeetingNoticeForReceipt(Long.valueOf(noticeId),newid);
		     }
		     if(!"-1".equals(isReceipt+"")){//判断回执是否保存成功
		    	 _flag = "1";
		     }
		}
		//通知
		   String mailsubject = "";
		   String mailcontent = "";
		   String mailtoId = "";
		   String mailtoName = "";		
		   String posterName ="";
	       String noticeNoticeId = noticeId;
	       // From here to the channel sends, the text and recipient derivation repeats
	       // saveReceiptData, except that the subject says the meeting was forwarded and the
	       // recipient names come from names.
	       List res2 = service.getNoticeMeetingTimeById(noticeNoticeId);
	       String[] res1 = service.getReceiveMailUserForMeetingNotice(noticeNoticeId);
	       String motif = "";
	       String address = "";
	       if(res1!=null){
		      motif = StringUtils.isEmpty(res1[0])?"":res1[0];
		      address = StringUtils.isEmpty(res1[5])?"":res1[5];
           }
	          if(res2!=null){
		         String oldtimes = "";
		         if(res2!=null){//旧的时间信息
			      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				  String olddestineDate[] = new String[res2.size()];
				  String oldstartHour[] = new String[res2.size()];
				  String oldstartMinutes[] = new String[res2.size()];
				  String oldendHour[] = new String[res2.size()];
				  String oldendMinutes[] = new String[res2.size()];
				  for(int i = 0; i < res2.size(); i++){
					String[] obj = (String[]) res2.get(i);
					try {
					    Date dates = format.parse(obj[0]);
					    olddestineDate[i] = new SimpleDateFormat("yyyy-MM-dd").format(dates);
				    } catch (ParseException e) {
					     e.printStackTrace();
				    }
				    long start_time = Long.valueOf(obj[1].toString());
				    long end_time = Long.valueOf(obj[2].toString());
				    String dateBeginHH = start_time / 3600 + "";
				    if(dateBeginHH.length() < 2) 
					    dateBeginHH = "0" + dateBeginHH;
				    String dateBeginMM = (start_time % 3600 / 60) + "";	
				    if(dateBeginMM.length() < 2)
					    dateBeginMM = "0" + dateBeginMM;
				   String dateEndHH = end_time / 3600 + "";
				   if(dateEndHH.length() < 2)
					  dateEndHH = "0" + dateEndHH;
				   String dateEndMM = (end_time % 3600 / 60) + "";
				   if(dateEndMM.length() < 2)
					  dateEndMM = "0" + dateEndMM;
				   oldstartHour[i] = dateBeginHH;
				   oldstartMinutes[i] = dateBeginMM;
				   oldendHour[i] = dateEndHH;
				   oldendMinutes[i] = dateEndMM;
			}
		Calendar now = Calendar.getInstance();
		SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");
		SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");
			int j=0;
			for(int i=0;i<olddestineDate.length;i++){
				try {
					now.setTime(fomatter2.parse(olddestineDate[i].toString()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				oldtimes += fomatter.format(now.getTime())+getTime(oldstartHour[i].toString())+":"+getTime(oldstartMinutes[i].toString())+"-"+getTime(oldendHour[i].toString())+":"+getTime(oldendMinutes[i].toString())+" ";
				j++;
			}
		  if(!oldtimes.equals("")&&!oldtimes.equals("null")){
			oldtimes = oldtimes.substring(0,oldtimes.length()-1);
		  }
		}
		posterName = "系统";
		mailsubject =userName +" 通过会议转发让您参加 "+oldtimes+" 在 "+address+" 召开的标题为："+motif+"的会议";//邮件内容
		mailcontent = mailsubject;
		MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();
		//判断参会人不为空
		String meetingattenderid = "";
		// ids2 is the untouched request value; the same "$" normalisation and getActUsers pass as
		// in saveReceiptData turns it into mailtoId.
		if(!flow.isEmpty(ids2)){
		    ConversionString con = new ConversionString(ids2);
		    String userIdStr = con.getUserIdString();
		    String swyId = "";
		    String orgids  = con.getOrgIdString();
		    if(orgids!=null&&!orgids.equals("")&&!orgids.equals("null")){
			swyId = service.getSWYIdByOrgId(orgids);
		    }
		    if(userIdStr!=null&&!userIdStr.equals("")&&!userIdStr.equals("null")){
			userIdStr = "$"+userIdStr.replaceAll(",", "\\$\\$")+"$";
		    }
		    userIdStr += swyId;
		    String temp = userIdStr.replaceAll("\\$\\$", "\\$");
		    temp = temp.replaceAll("\\$", "\\$\\$");
		    temp = temp.replaceAll("\\$\\$\\$", "\\$");
		    if(!"".equals(temp)&&temp!=null){
			   temp = temp.replaceAll("\\$\\$", ",");
			   temp = temp.substring(1,temp.length()-1);
			   temp = "$"+flow.getActUsers(temp)+"$";
			   temp = temp.replaceAll(",", "\\$\\$");
		    }
		    meetingattenderid = temp;
	    	}
		mailtoId = meetingattenderid;
		mailtoName = names;
		}
		//根据提醒方式添加消息
		if(remindType.indexOf("mail")!=-1){
			InnerMailBD innermailBD = new InnerMailBD();
			innermailBD.sendInnerMail(mailsubject, // 邮件主题
						mailcontent, // 邮件内容
						posterName, // 发邮件的用户
						new Long("0"), // 短信提醒开关。1为提醒,0或其它为不提醒
						mailtoId, // 邮件收件人帐号
						mailtoName, // 邮件收件人
						domainId);
		}
		//发送校验id，与接收人的是一致的
		MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();
		// The receivers validated here feed the IM and mobile sends; SMS below uses ids2 directly.
		String receivers = flow.getSendUserIds(new String[]{mailtoId,"","","","",""});
		if(remindType.indexOf("im")!=-1){
			ManagerBD manage = new ManagerBD();
			String accounts = manage.getEmployeesAccounts(receivers);
			Realtimemessage util = new Realtimemessage();
			util.sendNotify(accounts, "会议通知", mailsubject);
		}
		if(remindType.indexOf("sms")!=-1){
			MessageBD mb=new MessageBD();
			boolean sendSuccess = mb.modelSendMsg(ids2,mailsubject,"",domainId);
			if(sendSuccess) 
				System.out.println("会议通知 短信提醒发送成功！");
			else
				System.out.println("会议通知 短信提醒发送未成功！");
		}
		//发送移动端消息
		if(remindType.indexOf("mobile")!=-1){
			Map params = new HashMap();
			params.put("noticeId", noticeId);
			try {
				String title = mailsubject;
				WeiXinBD weixinbd = new WeiXinBD();
				if(!CommonUtils.isEmpty(receivers)){
					String[] useridArr = receivers.split(",");
					for(int g = 0;g < useridArr.length;g++){
						if(!CommonUtils.isEmpty(useridArr[g])){
							weixinbd.sendMsg(useridArr[g], title, null, null, null, "newMeeting", params);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// With isHuiZhi "1", the notice is reloaded and leader schedule events are added, reusing
		// the subject and recipient ids computed above.
		if(huiZhi.equals("1")){//启动记录汇总
			
			//提醒设置
			String isLeaderRemind = "0";
			String remindType2 = "";
			// Only sms and im carry over to the event reminder. sms alone gives "sms", im alone
			// "im", both "sms|im", and isLeaderRemind becomes "1" when either is present. mail and
			// mobile are ignored here.
			if (remindType.indexOf("sms") != -1||remindType.indexOf("im") != -1) {//短信提醒
					isLeaderRemind = "1";
					if(remindType.indexOf("sms") != -1&&remindType.indexOf("im")<0){
						remindType2+="sms";
			    	}if(remindType.indexOf("sms")<0&&remindType.indexOf("im")!=-1){
			       		remindType2+="im";
			    	}if(remindType.indexOf("sms")!=-1&&remindType.indexOf("im")!=-1){
			       		remindType2+="sms|im";
			    	}	
			}
			//会议通知数据
		       Map map = service.getMeetingNoticeApplyById(Long.parseLong(noticeId));
		        BoardroomMeetingNoticePO newpo = (BoardroomMeetingNoticePO) map.get("noticePo");//数据
                //附件
                 List accessoryList = (List) map.get("accessory");//附件
                 //时间
                 List meetingtimeList = (List) map.get("meetingtime");//时间
                 //附件
                 String boardroomFileName = "";
                 String boardroomSaveName = "";
                 // An attachment is kept only when both its shown and stored names are non-empty.
                 // This keeps the two "|" lists aligned by position.
                 if(!CommonUtils.isEmpty(accessoryList)&&accessoryList.size() > 0){
            	      for(int y = 0;y < accessoryList.size();y++){
	                 	Object[] obj = (Object[]) accessoryList.get(y);
	                 	String filename = obj[0] == null?"":obj[0].toString();
	                 	String savename = obj[1] == null ?"":obj[1].toString();
	                 	if(!CommonUtils.isEmpty(filename)&&!CommonUtils.isEmpty(savename)){
		                   	 boardroomFileName = boardroomFileName + filename +"|";
		                   	 boardroomSaveName = boardroomSaveName + savename +"|";
	                 	}
            	      }
                 }
                 // Drops the trailing "|" from each list.
                 if(!CommonUtils.isEmpty(boardroomFileName)) boardroomFileName = boardroomFileName.substring(0, boardroomFileName.length() - 1);
                 if(!CommonUtils.isEmpty(boardroomSaveName)) boardroomSaveName = boardroomSaveName.substring(0, boardroomSaveName.length() - 1);
                 
            	  //时间处理
		    	  String destineDate[] = new String[meetingtimeList.size() + 1];
		    	  String startHour[] = new String[meetingtimeList.size() + 1];
		    	  String startMinutes[] = new String[meetingtimeList.size() + 1];
		    	  String endHour[] = new String[meetingtimeList.size() + 1];
		    	  String endMinutes[] = new String[meetingtimeList.size() + 1];
		    	  String[] destineDateBeginTime = new String[meetingtimeList.size() + 1];
		    	  String[]  destineDateEndTime = new String[meetingtimeList.size() + 1];
		    	  // The five parts of each slot go into parallel arrays sized rows+1. Row 0 fills
		    	  // slot 0. Row 1 copies slot 0 into slot 1 and writes itself to slot 2, and row
		    	  // k>1 writes slot k+1. So 3 rows yield [r0, r0, r1, r2], while a single row
		    	  // leaves slot 1 null.
		    	  if(!CommonUtils.isEmpty(meetingtimeList)&&meetingtimeList.size()>0){
		    		  for(int k =0;k<meetingtimeList.size();k++){
	                      	Object[] obj = (Object[])meetingtimeList.get(k);
	                      	// The date is the first 10 characters of column 0. Null columns become
	                      	// "0", so hours and minutes come out "0". Hours are not padded here:
	                      	// 30600 gives "8" and "30".
	                      	String date = obj[0] == null ?"0":obj[0].toString().substring(0, 10);
                  			String startTime = obj[1] == null?"0":obj[1].toString();
                  			String endTime = obj[2] == null?"0":obj[2].toString();
                  			String beginHour = Long.parseLong(startTime) / 3600+"";
              			    String beginMinutines = Long.parseLong(startTime) % 3600 / 60+"";
              			    String lastHour = Long.parseLong(endTime) / 3600+"";
              			    String lastMinutines = Long.parseLong(endTime) % 3600 / 60+"";
              			    if(k<1){
	             		    	destineDate[k] = date;
	                      		startHour[k] = beginHour;
	                      		startMinutes[k] = beginMinutines;
	                      		endHour[k] = lastHour;
	                      		endMinutes[k] = lastMinutines;
	             		    	destineDateBeginTime[k] = startTime;
	             		    	destineDateEndTime[k] = endTime;
	                         }if(k==1){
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
	                         }if(k>1){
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
		          // domainId and userId must parse as long. The event is tied to the meeting
		          // through setMeetId, which is the meetid the leader query below reads.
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
		          // The work content is the notice subject, which is "" when the meeting had no
		          // time rows.
		          leaderEventPO.setWorkCotent(mailsubject);
		          
		          //日程
		          String receive = mailtoId;
		          //校验发送的人员
			      receive = flow.getSendUserIds(new String[]{receive,"","","","",""});
			      // newIds and newNames collect, comma-joined, the receivers that will get an
			      // event.
			      String newIds = "";
			      String newNames = "";
			      //判断汇报人，接收人取complete值
			     StringBuffer sb = new StringBuffer("");
			     String leaderidstring = "";
			     //查找相应会议的领导id
			     String sql = "select leaderid from oa_leader where meetid = :noticeid";
			     // Collects the leaderid values already stored for this meeting as "$id$" tokens.
			     Map map1 = new HashMap();
			     Dbutil db = new Dbutil();
			     map1.put("noticeid", noticeId);
				 List<Object[]> leaderIdList = db.getDataListBySQL(sql, map1);
			     if(leaderIdList != null && leaderIdList.size() > 0){
			    	 for(int j = 0;j < leaderIdList.size();j++){
			    		 Object[] obj = leaderIdList.get(j);
			    		 String id = obj[0] == null?"":obj[0].toString();
			    		 sb.append("$"+id+"$");
			    	 }
			     }
			     leaderidstring = sb.toString();
			     // A stored comma list is split into tokens: "$1,2$" becomes "$1$$2$", so each id
			     // can be matched with "$id$".
			     leaderidstring = leaderidstring.replaceAll(",", "\\$\\$");
			     String[] receiversAccount = receive.split(",");
			     for(int l = 0;l < receiversAccount.length;l++){
			    	// A receiver already present, for example 6 against "$5$$6$", is skipped. The
			    	// others are looked up in org_employee and kept only when both id and name are
			    	// non-empty.
			    	if(!CommonUtils.isEmpty(receiversAccount[l])&&leaderidstring.indexOf("$"+receiversAccount[l]+"$")==-1){
			    		String sql2 = "select emp_id,empname from org_employee where emp_id = :empid";
			    		 Map map2 = new HashMap();
			    		 map2.put("empid", receiversAccount[l]);
			    		 List<Object[]> userList = db.getDataListBySQL(sql2, map2);
			    		 if(userList != null && userList.size() > 0){
			    			 Object[] obj = userList.get(0);
			    			 String emp_id = obj[0] == null?"":obj[0].toString();
			    			 String emp_name = obj[1] == null?"":obj[1].toString();
			    			 if(!CommonUtils.isEmpty(emp_id)&&!CommonUtils.isEmpty(emp_name)){
						        newIds = newIds + emp_id +",";
						        newNames = newNames + emp_name + ",";
			    			 }
			    		   }
			    	}
			     }
			   // Removes the trailing commas, then addEvent receives the filtered ids and names
			   // with the slot arrays and the notice id.
			   if(!CommonUtils.isEmpty(newIds)) newIds = newIds.substring(0,newIds.length() - 1);
		       if(!CommonUtils.isEmpty(newNames)) newNames = newNames.substring(0,newNames.length() - 1);
			  //添加领导日程事件
			   service.addEvent(newIds,newNames,leaderEventPO,destineDate,startHour,
					 startMinutes,endHour,endMinutes,destineDateBeginTime,destineDateEndTime,Long.parseLong(noticeId));
			   
			
		}
	}catch(Exception e){
		code = "1";
		message = "保存转发信息失败！";
		e.printStackTrace();
	}
	setMessage(code,message);
	return xml.toString();
}
	
	/**
	 * Maps comma-separated group ids to a comma list of user ids read from GROUPUSERSTRING. Values
	 * of length 0 or 1 are skipped. Query errors are swallowed, keeping whatever was gathered
	 * before them.
	 */
	private String getUserByGroup(String groupIdStr){
        String userStr = "";
		// An empty or null input returns "" without touching the database.
		if(groupIdStr==null||groupIdStr.length()<1){
			return userStr;
		}
		String[] groupIdArr = groupIdStr.split(",");
		try{
			Dbutil db = new Dbutil();
			for(int i=0;i<groupIdArr.length;i++){
				Map varMap = new HashMap();
				varMap.put("groupId", groupIdArr[i]);
				List<Object[]> rows = db.getDataListBySQL("select GROUPUSERSTRING from ORG_GROUP where GROUP_ID = :groupId", varMap);
				String empIdStr = firstValue(rows);
				if(empIdStr!=null && empIdStr.length()>1){
					userStr += empIdStr;
				}
			}
		}catch(Exception e){
	
		}
		// The group strings are concatenated. For example, "$1$$2$" and "$3$" give "$1$$2$$3$".
		// The outer "$" are stripped and "$$" becomes ",", giving "1,2,3". Ids shared by several
		// groups appear more than once.
		if(userStr!=null && userStr.length()>1){
			userStr = userStr.substring(1,userStr.length()-1).replaceAll("\\$\\$", ",");
		}
		return userStr;
	}
	
	/**
	 * Maps comma-separated org ids to the employee ids of each org and of every org whose
	 * ORGIDSTRING contains that org's string. The result ends with a comma, for example "4,5,".
	 * Orgs with no string are skipped, and errors are swallowed.
	 */
	private String getUserByOrg(String orgIdStr){
	    String orgIds = "";
	    if(orgIdStr==null||orgIdStr.length()<1)
	    	return orgIds;
	    String[] orgIdArr = orgIdStr.split(",");
	    try{
	    	Dbutil db = new Dbutil();
	    	for(int i=0;i<orgIdArr.length;i++){
	    		Map orgMap = new HashMap();
	    		orgMap.put("orgId", orgIdArr[i]);
	    		String orgCode = firstValue(db.getDataListBySQL("select ORGIDSTRING from ORG_ORGANIZATION where ORG_ID = :orgId", orgMap));
	    		if(orgCode==null){
	    			continue;
	    		}
	    		Map codeMap = new HashMap();
	    		codeMap.put("orgCode", "%"+orgCode+"%");
	    		List<Object[]> rows = db.getDataListBySQL("select EMP_ID from ORG_ORGANIZATION_USER where ORG_ID in (select ORG_ID from ORG_ORGANIZATION where ORGIDSTRING like :orgCode)", codeMap);
	    		if(rows!=null){
	    			for(int k=0;k<rows.size();k++){
	    				Object[] row = rows.get(k);
	    				Object empId = row[0];
	    				// Avoids duplicates by matching ",id," against a comma-prefixed copy. With
	    				// orgIds "4,5,", the test string ",4,5," already contains ",5,", so 5 is
	    				// not added again.
	    				if(empId!=null && (","+orgIds).indexOf(","+empId.toString()+",")<0){
	    					orgIds += empId.toString() + ",";
	    				}
	    			}
	    		}
	    	}
	    }catch(Exception e){
		
	    }
	    return orgIds;
	}

	/**
	 * Returns the first column of the first row as text, or null when there are no rows or the
	 * value is null.
	 */
	private String firstValue(List<Object[]> rows){
		if(rows==null || rows.size()==0){
			return null;
		}
		Object[] row = rows.get(0);
		return row[0]==null ? null : row[0].toString();
	}
    
	/**
	 * 获取转发信息
	 * @return
	 */

	public String getSendData() {
		// Lists the forward records (status "2") of a notice, numbered 1, 2, ... in list order.
		// Each entry shows the sender's org and name, view and send times, the forwarded names and
		// the remark.
		Element root = doc.getRootElement();
		Element noticeNode = root.getChild("noticeId");
		String noticeId = noticeNode.getValue();
		StringBuffer xml = new StringBuffer();
		String message = "获得转发记录信息成功！";
		String code = "0";
		try{
			BoardRoomBD bd = new  BoardRoomBD();
			List logList = bd.getMeetingReceiptListByNoticeId(Long.valueOf(noticeId));
			if(logList != null && logList.size() > 0){
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				BoardroomMeetingReceiptPO po = null;
				int ss = 0;
				for(int i=0; i<logList.size(); i++){
					po = (BoardroomMeetingReceiptPO) logList.get(i);
					String status = po.getStatus();
					if(status!=null&&status.equals("2")){
						ss++;
						String remark = po.getRemark();
						String attendId = po.getAttendId();
						String attendName = po.getAttendName();
						String userId = po.getUserId();
						String userName = po.getUserName();
						Date receiptDate = po.getReceiptDate();
						String receipt_date = "";
						// The receipt date is formatted as yyyy-MM-dd HH:mm, or left "" when
						// absent.
						if(receiptDate!=null&&!receiptDate.equals("")&&!receiptDate.equals("null")){
							receipt_date = format.format(receiptDate);
						}else{
							receipt_date = "";
						}
						String lookdate = po.getLookdate();
						if(lookdate!=null&&!lookdate.equals("")&&!lookdate.equals("null")){
						   // The stored "yyyy/MM/dd HH:mm" text is rebuilt with padding. For
						   // example, month 3, day 7 and time 9:5 come out as "-03-07 09:05" after
						   // the year. A value without a space or a ":" throws, and the whole
						   // reply becomes code "1".
						   String[] dates = lookdate.split(" ");
						   	String year = dates[0].split("/")[0];
						   	String month = dates[0].split("/")[1];
						   	if(month.length()==1)
							   	month = "0"+month;
						   	String day = dates[0].split("/")[2];
						   	if(day.length()==1)
							   	day = "0"+day;
						   	String hour = dates[1].split(":")[0];
						   	if(hour.length()==1)
						   		hour = "0"+hour;
						   	String min = dates[1].split(":")[1];
						   	if(min.length()==1)
							   min = "0"+min;
						 	lookdate = year+"-"+month+"-"+day+" "+hour+":"+min;
						}else{
							lookdate = "";
						}
						if(remark==null||remark.equals("")||remark.equals("null")){
							remark = "";
						}
						String orgname = "";
						OrganizationBD orgbd = new OrganizationBD();
						SelectOrgAndUserById mbd = new SelectOrgAndUserById();
						// The org name comes from getSWYOrgNameByUserId with the id wrapped in
						// "$". When that is "", the first org from getOrgIdListByUserIds is looked
						// up instead. getReceiptListData uses the same fallback.
						orgname = bd.getSWYOrgNameByUserId("$" + userId + "$");
						if(orgname.equals("")){
							List list = mbd.getOrgIdListByUserIds(userId, "0");
							if(list != null && list.size() > 0){
								Object[] obj = (Object[]) list.get(0);
								String org_id = obj[0].toString();
								OrganizationVO returnOrg = orgbd.getOrgByOrgId(org_id);
								orgname = returnOrg.getOrgName();
							}
						}
						xml.append("<noticeList>");
						// The sort value is the running count of status-"2" rows followed by "、",
						// for example "1、".
						xml.append("<sort>" + ss + "、" + "</sort>");
						xml.append("<sender>" +orgname+" "+ userName + "</sender>");
						xml.append("<lookDate>" + lookdate+ "</lookDate>");
						xml.append("<sendDate>" + receipt_date+ "</sendDate>");
						xml.append("<attendnames>" + attendName+ "</attendnames>");
						xml.append("<remark>" + remark + "</remark>");
						xml.append("</noticeList>");
					}
				}
			}
		}catch(Exception e){
			code = "1";
			message = "获得转发记录信息失败！";
			e.printStackTrace();
		}
		setMessage(code,message);
		return xml.toString();
	}
	
	/**
	 * Left-pads a one-character value with "0": "7" becomes "07"; longer values are returned
	 * unchanged.
	 */
	private String getTime(String str){
		
		str = str.length()==1 ? "0"+str : str;
		
		return str;
	}
	
	/**
	 * Returns the receipt row found by the fifth lookup variant, with attendName shortened for
	 * display. hasData is "0" when a row exists and "1" otherwise.
	 */
	public String getReceiptDataByNoticeIdAndUserId(){
		Element root = doc.getRootElement();
		Element domainNode = root.getChild("domain");
		Element noticeNode = root.getChild("noticeId");
		Element userNode = root.getChild("userId");
		String domainId = domainNode.getValue();
		String noticeId = noticeNode.getValue();
		String userId = userNode.getValue();
		StringBuffer xml = new StringBuffer();
		String message = "查看信息成功！";
		String code = "0";
		try{
			MeetingNoticeService service = new MeetingNoticeService();
			BoardroomMeetingReceiptPO repo = service.getReceiptPOByIdAndUserId5(noticeId, userId);
			if(repo!=null){
				// A null name list is treated as "".
				String names = repo.getAttendName()==null ? "" :repo.getAttendName();
				String newnames = "";
				// The last character is dropped before splitting on ",". "A,B," becomes "A,B" and
				// is shown whole. With four or more names, only three are kept: "A,B,C,D," becomes
				// "A,B,C等".
				if(!CommonUtils.isEmpty(names)){
					names = names.substring(0,names.length()-1);
					String[] nameArr = names.split(",");
					if(nameArr.length<4)
						newnames = names;
					else
						newnames += nameArr[0]+","+nameArr[1]+","+nameArr[2]+"等";
				}
				xml.append("<hasData>0</hasData>");
				xml.append("<status>"+repo.getStatus()+"</status>");
				xml.append("<attendName>"+newnames+"</attendName>");
				xml.append("<attendId>"+repo.getAttendId()+"</attendId>");
				xml.append("<remark>"+repo.getRemark()+"</remark>");
				xml.append("<lookdate>"+repo.getLookdate()+"</lookdate>");
				xml.append("<receiptdate>"+repo.getReceiptDate()+"</receiptdate>");
			}else
				xml.append("<hasData>1</hasData>");
		}catch(Exception e){
			code = "1";
			message = "查看信息失败！";
			e.printStackTrace();
		}
		setMessage(code,message);
		return xml.toString();
	}
	/**
	 * Tells whether the caller already has a receipt row, using the same fourth lookup that
	 * decides update versus insert in saveReceiptData and saveSendData. hasData "0" means a row
	 * exists and "1" means none.
	 */
	public String isHuiZhi(){
		Element root = doc.getRootElement();
		Element domainNode = root.getChild("domain");
		Element noticeNode = root.getChild("noticeId");
		Element userNode = root.getChild("userId");
		String domainId = domainNode.getValue();
		String noticeId = noticeNode.getValue();
		String userId = userNode.getValue();
		StringBuffer xml = new StringBuffer();
		String message = "检查是否回执成功！";
		String code = "0";
		try{
			MeetingNoticeService service = new MeetingNoticeService();
			BoardroomMeetingReceiptPO repo = service.getReceiptPOByIdAndUserId4(noticeId, userId);
			if(repo!=null){
				xml.append("<hasData>0</hasData>");
			}else
				xml.append("<hasData>1</hasData>");
		}catch(Exception e){
			code = "1";
			message = "检查是否回执失败！";
			e.printStackTrace();
		}
		setMessage(code,message);
		return xml.toString();
	}
	/**
	 * Reports which reminder channels the client may offer. The reply tags mail, rtx, sms and
	 * mobile correspond to the remindType tokens mail, im, sms and mobile that the save methods
	 * look for.
	 */
	public String getRemindType(){
		Element root = doc.getRootElement();
		Element domainNode = root.getChild("domain");
		String domainId = domainNode.getValue();
		Element userNode = root.getChild("userId");
		String userId = userNode.getValue();
		StringBuffer xml = new StringBuffer();
		String message = "获得提醒方式成功！";
		String code = "0";
		try{
			boolean showMail = false;
			//是否允许邮件提醒
			SysSetupReader sysRed = SysSetupReader.getInstance();
			// Mail is offered only when the domain setting is exactly "1".
			String mailremind = sysRed.getOa_mailremind(domainId);
			if ("1".equals(mailremind))
				showMail = true;
			boolean usedIm = false;
			//是否开启了即时通讯功能
			Realtimemessage util = new Realtimemessage();
			// IM requires the real-time message component to be in use and the domain check to
			// pass as well.
			usedIm = util.getUsed();
			if(usedIm){
				usedIm = SysSetupReader.getInstance().hasRtxOnline(domainId);
			}
			boolean mobile = false;
			//是否开启移动审批
			ConfigXMLReader reader = new ConfigXMLReader();
			// Mobile depends on the openMobile attribute of the mobileServer config entry being
			// "1".
			String officeType = reader.getAttribute("mobileServer","openMobile");
			if(officeType.equals("1")) {
				mobile = true;
			}
		    // The SMS model name is a fixed text and is passed below to judgePurviewMessage.
		    String smsModelName = "会议通知";//代办短信提醒名称
		    boolean usedSms = false;
		    if (!CommonUtils.isEmpty(smsModelName)) {
				Map sysMap =SysSetupReader.getInstance().getSysSetupMap(domainId);
				// SMS needs three checks in turn: the domain's "短信开通" setting is "1", the user has
				// the right code passed to hasRight, and judgePurviewMessage approves the model
				// for the domain.
				if (sysMap != null && sysMap.get("短信开通") != null&& "1".equals(sysMap.get("短信开通").toString())) {
					ManagerBD managerBD = new ManagerBD();
					boolean bool = false;
					bool = managerBD.hasRight(userId, "09*01*01");
					if (bool) {
						MessageModelSend sendMsg = new MessageModelSend();
						bool = sendMsg.judgePurviewMessage(smsModelName,domainId);
						if (bool == true)
							usedSms = true;
					}
					
				}
		    }
		    xml.append("<mail>"+showMail+"</mail>");
		    xml.append("<rtx>"+usedIm+"</rtx>");
		    xml.append("<sms>"+usedSms+"</sms>");
		    xml.append("<mobile>"+mobile+"</mobile>");
		}catch(Exception e){
			code = "1";
			message = "获得提醒方式失败！";
			e.printStackTrace();
		}
		setMessage(code,message);
		return xml.toString();
	}
	/**
	 * 查询未办项
	 * @return
	 */
	public String getNotHandleNum(){
		// Returns the count of the user's unhandled notices, optionally filtered by motif. The
		// count is placed in a hasData element.
		Element root = doc.getRootElement();
		Element domainNode = root.getChild("domain");
		String domainId = domainNode.getValue();
		Element userNode = root.getChild("userId");
		String userId = userNode.getValue();
		Element meetingMotifNode  = root.getChild("meetingMotif");//会议主题
		String meetingMotif = meetingMotifNode.getValue();
		StringBuffer xml = new StringBuffer();
		String message = "获得总数成功！";
		String code = "0";
		try{
			MeetingNoticeService service = new MeetingNoticeService();
			Long num = service.getNotHandleNum(userId,meetingMotif);
			xml.append("<hasData>" + num + "</hasData>");
		}catch(Exception e){
			code = "1";
			message = "获得总数失败！";
			e.printStackTrace();
		}
		setMessage(code,message);
		return xml.toString();
	}
	/**
	 * 同步到我的日程
	 * @return
	 */
	public String sendToMyProcess(){
		// Adds one schedule event for the calling user alone. It uses the same attachment lists
		// and the same rows+1 slot arrays as the isHuiZhi path of saveSendData, but with no
		// reminder.
		Element root = doc.getRootElement();
		Element domainNode = root.getChild("domain");
		String domainId = domainNode.getValue();
		Element userNode = root.getChild("userId");
		String userId = userNode.getValue();
		Element meetingnoticeNode = root.getChild("noticeId");
		String noticeId = meetingnoticeNode.getValue();
		Element userNameNode = root.getChild("userName");
		String userName = userNameNode.getValue();
		Element orgIdNode = root.getChild("orgId");
		String orgId = orgIdNode.getValue();
		
		StringBuffer xml = new StringBuffer();
		String message = "同步到日程成功！";
		String code = "0";
		try{
		   MeetingNoticeService service = new MeetingNoticeService();
	       // noticeId, domainId and userId must parse as long; a bad value reports code "1".
	       Map map = service.getMeetingNoticeApplyById(Long.parseLong(noticeId));
	       BoardroomMeetingNoticePO newpo = (BoardroomMeetingNoticePO) map.get("noticePo");//数据
            //附件
            List accessoryList = (List) map.get("accessory");//附件
            //时间
            List meetingtimeList = (List) map.get("meetingtime");//时间
            //附件
            String boardroomFileName = "";
            String boardroomSaveName = "";
            // Attachments are paired and joined with "|" exactly as in saveSendData.
            if(!CommonUtils.isEmpty(accessoryList)&&accessoryList.size() > 0){
       	      for(int y = 0;y < accessoryList.size();y++){
            	Object[] obj = (Object[]) accessoryList.get(y);
            	String filename = obj[0] == null?"":obj[0].toString();
            	String savename = obj[1] == null ?"":obj[1].toString();
            	if(!CommonUtils.isEmpty(filename)&&!CommonUtils.isEmpty(savename)){
                  	 boardroomFileName = boardroomFileName + filename +"|";
                  	 boardroomSaveName = boardroomSaveName + savename +"|";
            	}
       	      }
            }
            if(!CommonUtils.isEmpty(boardroomFileName)) boardroomFileName = boardroomFileName.substring(0, boardroomFileName.length() - 1);
            if(!CommonUtils.isEmpty(boardroomSaveName)) boardroomSaveName = boardroomSaveName.substring(0, boardroomSaveName.length() - 1);
            
       	  //时间处理
            String destineDate[] = new String[meetingtimeList.size() + 1];
            String startHour[] = new String[meetingtimeList.size() + 1];
            String startMinutes[] = new String[meetingtimeList.size() + 1];
            String endHour[] = new String[meetingtimeList.size() + 1];
            String endMinutes[] = new String[meetingtimeList.size() + 1];
            String[] destineDateBeginTime = new String[meetingtimeList.size() + 1];
            String[]  destineDateEndTime = new String[meetingtimeList.size() + 1];
            // Same slot layout as saveSendData: 3 time rows fill slots [r0, r0, r1, r2], while one
            // row leaves slot 1 null.
            if(!CommonUtils.isEmpty(meetingtimeList)&&meetingtimeList.size()>0){
         		  for(int k =0;k<meetingtimeList.size();k++){
                             	Object[] obj = (Object[])meetingtimeList.get(k);
                             	String date = obj[0] == null ?"0":obj[0].toString().substring(0, 10);
         			String startTime = obj[1] == null?"0":obj[1].toString();
         			String endTime = obj[2] == null?"0":obj[2].toString();
         			String beginHour = Long.parseLong(startTime) / 3600+"";
     			    String beginMinutines = Long.parseLong(startTime) % 3600 / 60+"";
     			    String lastHour = Long.parseLong(endTime) / 3600+"";
     			    String lastMinutines = Long.parseLong(endTime) % 3600 / 60+"";
     			    if(k<1){
        		    	destineDate[k] = date;
                         		startHour[k] = beginHour;
                         		startMinutes[k] = beginMinutines;
                         		endHour[k] = lastHour;
                         		endMinutes[k] = lastMinutines;
        		    	destineDateBeginTime[k] = startTime;
        		    	destineDateEndTime[k] = endTime;
                            }if(k==1){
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
                            }if(k>1){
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
            // No reminder is set on a self-synced event.
            leaderEventPO.setIsLeaderRemind("0");
            leaderEventPO.setRemindType("");
            leaderEventPO.setLeaderTag(newpo.getMeetingTagName());
            leaderEventPO.setRealFileName(boardroomFileName);
            leaderEventPO.setSaveFileName(boardroomSaveName);
            leaderEventPO.setMeetId(Long.parseLong(noticeId));
            
            String mailsubject = "";
            
            String noticeNoticeId = noticeId;
            // The subject is built from the same time, address and motif lookups as the
            // notification text in the save methods.
            List res2 = service.getNoticeMeetingTimeById(noticeNoticeId);
            String[] res1 = service.getReceiveMailUserForMeetingNotice(noticeNoticeId);
            String motif = "";
            String address = "";
            if(res1!=null){
         	     motif = StringUtils.isEmpty(res1[0])?"":res1[0];
         	     address = StringUtils.isEmpty(res1[5])?"":res1[5];
            }
               if(res2!=null){
         	         String oldtimes = "";
         	         if(res2!=null){//旧的时间信息
         		      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
         			  String olddestineDate[] = new String[res2.size()];
         			  String oldstartHour[] = new String[res2.size()];
         			  String oldstartMinutes[] = new String[res2.size()];
         			  String oldendHour[] = new String[res2.size()];
         			  String oldendMinutes[] = new String[res2.size()];
         			  for(int i = 0; i < res2.size(); i++){
         				String[] obj = (String[]) res2.get(i);
         				try {
         				    Date dates = format.parse(obj[0]);
         				    olddestineDate[i] = new SimpleDateFormat("yyyy-MM-dd").format(dates);
         			    } catch (ParseException e) {
         				     e.printStackTrace();
         			    }
         			    long start_time = Long.valueOf(obj[1].toString());
         			    long end_time = Long.valueOf(obj[2].toString());
         			    String dateBeginHH = start_time / 3600 + "";
         			    if(dateBeginHH.length() < 2) 
         				    dateBeginHH = "0" + dateBeginHH;
         			    String dateBeginMM = (start_time % 3600 / 60) + "";	
         			    if(dateBeginMM.length() < 2)
         				    dateBeginMM = "0" + dateBeginMM;
         			   String dateEndHH = end_time / 3600 + "";
         			   if(dateEndHH.length() < 2)
         				  dateEndHH = "0" + dateEndHH;
         			   String dateEndMM = (end_time % 3600 / 60) + "";
         			   if(dateEndMM.length() < 2)
         				  dateEndMM = "0" + dateEndMM;
         			   oldstartHour[i] = dateBeginHH;
         			   oldstartMinutes[i] = dateBeginMM;
         			   oldendHour[i] = dateEndHH;
         			   oldendMinutes[i] = dateEndMM;
         		}
         	Calendar now = Calendar.getInstance();
         	SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");
         	SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");
         		int j=0;
         		for(int i=0;i<olddestineDate.length;i++){
         			try {
         				now.setTime(fomatter2.parse(olddestineDate[i].toString()));
         			} catch (ParseException e) {
         				e.printStackTrace();
         			}
         			oldtimes += fomatter.format(now.getTime())+getTime(oldstartHour[i].toString())+":"+getTime(oldstartMinutes[i].toString())+"-"+getTime(oldendHour[i].toString())+":"+getTime(oldendMinutes[i].toString())+" ";
         			j++;
         		}
         	  if(!oldtimes.equals("")&&!oldtimes.equals("null")){
         		oldtimes = oldtimes.substring(0,oldtimes.length()-1);
         	  }
         	}
         	// Unlike the receipt and forward texts, this subject names no sender.
         	mailsubject ="请您参加 "+oldtimes+" 在 "+address+" 召开的标题为："+motif+"的会议";//邮件内容
               }
               // When there are no time rows, the event content stays "".
               leaderEventPO.setWorkCotent(mailsubject);
               // The caller's own id and name are passed as the only receiver.
               service.addEvent(userId,userName,leaderEventPO,destineDate,startHour,
   					 startMinutes,endHour,endMinutes,destineDateBeginTime,destineDateEndTime,Long.parseLong(noticeId));
	}catch(Exception e){
		code = "1";
	    message = "同步到日程失败！";
		e.printStackTrace();
	}
	setMessage(code,message);
	return xml.toString();
	}
	
	/**
	 * 是否同步日程
	 * @return
	 */
	public String isHaveProcess() throws Exception{
		// hasData is "1" when the caller's id appears among the leaderid values stored for this
		// meeting, the same table saveSendData checks before adding events, and "0" otherwise.
		Element root = doc.getRootElement();
		Element domainNode = root.getChild("domain");
		String domainId = domainNode.getValue();
		Element userNode = root.getChild("userId");
		String userId = userNode.getValue();
		Element meetingnoticeNode = root.getChild("noticeId");
		String noticeId = meetingnoticeNode.getValue();
		
		StringBuffer xml = new StringBuffer();
		String message = "查看是否同步过日程成功！";
		String code = "0";
		try{
		   //判断汇报人，接收人取complete值
		     StringBuffer sb = new StringBuffer("");
		     String leaderidstring = "";
		     //查找相应会议的领导id
		     String sql = "select leaderid from oa_leader where meetid = :noticeid";
		     // Builds "$id$" tokens from each leaderid and splits comma lists the same way
		     // saveSendData does. For example, "$1,2$" becomes "$1$$2$" before the "$userId$"
		     // test.
		     Map map1 = new HashMap();
		     Dbutil db = new Dbutil();
		     map1.put("noticeid", noticeId);
			 List<Object[]> leaderIdList = db.getDataListBySQL(sql, map1);
		     if(leaderIdList != null && leaderIdList.size() > 0){
		    	 for(int j = 0;j < leaderIdList.size();j++){
		    		 Object[] obj = leaderIdList.get(j);
		    		 String id = obj[0] == null?"":obj[0].toString();
		    		 sb.append("$"+id+"$");
		    	 }
		     }
		     leaderidstring = sb.toString();
		     leaderidstring = leaderidstring.replaceAll(",", "\\$\\$");
		     if(leaderidstring.indexOf("$"+userId+"$")!=-1){
		    	xml.append("<hasData>" + "1" + "</hasData>");
		     }else{
		     	xml.append("<hasData>" + "0" + "</hasData>");
		     }
	}catch(Exception e){
		code = "1";
	    message = "查看是否同步过日程失败！";
		e.printStackTrace();
	}
	setMessage(code,message);
	return xml.toString();
	}
	
	/**
	 * Records a sign-in for a meeting. The caller must be a listed attender or belong to an
	 * attender's org or group, and must not have signed before. Codes: 1 signed, -1 not an
	 * attender, 2 already signed, 0 failed.
	 */
	public String saveMeetingSignInfo() {//签到
		Element root = doc.getRootElement();
		// Each absent element defaults to "" instead of throwing. An empty userId or applyId then
		// fails Long.valueOf and lands in the catch below.
		String userId = root.getChild("userId") == null ? "" : root.getChild("userId").getValue();
		String signerName = root.getChild("signerName") == null ? "" : root.getChild("signerName").getValue();
		String signerUnit = root.getChild("signerUnit") == null ? "" : root.getChild("signerUnit").getValue();
		String signerDuty = root.getChild("signerDuty") == null ? "" : root.getChild("signerDuty").getValue();
		String signerUnitId = root.getChild("signerUnitId") == null ? "" : root.getChild("signerUnitId").getValue();
		String signerDutyId = root.getChild("signerDutyId") == null ? "" : root.getChild("signerDutyId").getValue();
		String applyId = root.getChild("applyId") == null ? "" : root.getChild("applyId").getValue();
		String message = "签到成功";
		int code = 1;//签到成功
		if (code > 0) {
			try {
				// 判断是否为参会人员
				BoardroomService boardNoticeService = new BoardroomService();
				// A "$userId$" token in the attender string marks a direct attender, who skips the
				// org and group checks.
				String attendLeaderIds = boardNoticeService.getMeetingAttenderInfo(Long.valueOf(applyId));
				System.out.println("\n\napplyId--------->" + applyId);
				//不是参会人员但又是某一参会人含属的机构成员也能签到
				boolean flag = false;//标识该用户是否为参会人员
				if (attendLeaderIds.indexOf("$" + userId + "$") == -1) {// 该用户不是参会人员
					// "*" and "@" become commas so the attender string can be split into tokens.
					attendLeaderIds = attendLeaderIds.replaceAll("\\*", ",");
					attendLeaderIds = attendLeaderIds.replaceAll("$", ",");
					attendLeaderIds = attendLeaderIds.replaceAll("@", ",");
					String[] arr = attendLeaderIds.split(",");
					MeetingNoticeDAO meetingNoticeDao = new MeetingNoticeDAO();
					String userStr = "";
					// 校验参会人员的用户
					for (int i = 0; i < arr.length; i++) {
						// Each non-empty token is tested first as an org and then as a group.
						// Membership uses ",list," containment: a list "4,5" becomes ",4,5,",
						// which matches user 5. Any single hit sets flag.
						if(!arr[i].equals("")){
						    userStr = meetingNoticeDao.getUserByOrg2(arr[i]);
						    System.out.println("userStr----->" + userStr);
						    if((","+userStr+",").indexOf(","+userId+",") != -1){
						    	flag = true;
						    }
						}
					}
					//校验抄送人员
					for (int i = 0; i < arr.length; i++) {
						if(!arr[i].equals("")){
						    userStr = meetingNoticeDao.getUserByGroup(arr[i]);
						    if((","+userStr+",").indexOf(","+userId+",") != -1){
						    	flag = true;
						    }
						}
					}
				} else {
					flag = true;
				}
				// A non-attender gets code -1 and the "ERROR" result without any database write.
				if (!flag) {
					message = "您非参会人员，请确认后再签到";
					code = -1;
					setMessage(code + "", message);
					return "ERROR";
				}
				// 判断是否已签到
				String sql = " select * from OA_BOARDROOM_MEETINGSIGN a where a.meetingid=" + Long.valueOf(applyId)
						+ " and a.signerid=" + Long.valueOf(userId);
				// Counts existing sign rows for this meeting and signer. The query is built from
				// values already parsed as long.
				DbOpt dbopt = null;
				ResultSet rs = null;
				dbopt = new DbOpt();
				int sum = 0;
				try {
					rs = dbopt.executeQuery(sql);
					if (rs != null) {
						while (rs.next()) {
							sum++;
						}
					}
				} finally {
					// The result set and connection are closed even when counting fails; errors
					// from closing are ignored.
					if (rs != null) {
						try { rs.close(); } catch (Exception ex) {}
					}
					try { dbopt.close(); } catch (Exception ex) {}
				}
				// Any existing row means already signed: code 2, and no second row is written.
				if (sum != 0) {
					code = 2;
					message = "已签到";
					setMessage(code + "", message);
					return "ERROR";
				}
				// 保存签到信息
				BoardRoomMeetingSign meetingSign = new BoardRoomMeetingSign();
				// The signer's id and the meeting id come from the request; the sign time is the
				// server's current time.
				meetingSign.setSignerId(Long.valueOf(userId));
				meetingSign.setMeetingId(Long.valueOf(applyId));
				meetingSign.setSignerName(signerName);
				meetingSign.setSignerUnit(signerUnit);
				meetingSign.setSignerDuty(signerDuty);
				meetingSign.setSignerUnitId(signerUnitId);
				meetingSign.setSignerDutyId(signerDutyId);
				meetingSign.setSignDate(new Date());
				// A service result of -1 is reported as a failed sign-in with code 0.
				long result = boardNoticeService.saveMeetingSignInfo(meetingSign);
				if (result == -1) {
					message = "签到失败";
					code = 0;
					setMessage(code + "", message);
					return "ERROR";
				}
				setMessage(code + "", message);
				return "SUCCESS";
			} catch (Exception e) {
				// On an exception the return value is the failure text itself, not "ERROR", while
				// the code is 0 as in the other failures.
				message = "签到失败";
				code = 0;
				setMessage(code + "", message);
				e.printStackTrace();
				return "签到失败";
			}
		}
		setMessage(code + "", message);
		return "SUCCESS";
	}
	
	/**
	 * 判断当前用户是否已签到
	 */
	
	public String judgeIsSigned() {
		// Checks whether the caller has signed in. It returns "SUCCESS" with code 1 when not
		// signed, "ERROR" with code 0 when already signed, and "ERROR" with code -1 when the query
		// fails. These codes differ from saveMeetingSignInfo, where 2 means already signed.
		Element root = doc.getRootElement();
		String userId = root.getChild("userId") == null ? "" : root.getChild("userId").getValue();
		String applyId = root.getChild("applyId") == null ? "" : root.getChild("applyId").getValue();
		String sql = null;
		DbOpt dbopt = null;
		ResultSet rs = null;
		// The query helper is created before the try so the finally block can close it on every
		// path.
		dbopt = new DbOpt();
		String message = "未签到";
		int code = 1;
		try {
			sql = " select * from OA_BOARDROOM_MEETINGSIGN a where a.meetingid=" + Long.valueOf(applyId)
					+ " and a.signerid=" + Long.valueOf(userId);
			rs = dbopt.executeQuery(sql);
			int sum = 0;
			if (rs != null) {
				while (rs.next()) {
					sum++;
				}
			}
			// Zero matching rows means not yet signed.
			if (sum == 0) {
				setMessage(code + "", message);
				return "SUCCESS";
			}
			code = 0;
			message = "已签到";
			setMessage(code + "", message);
			return "ERROR";
		} catch (Exception e) {
			code = -1;
			message = "查询失败";
			setMessage(code+ "", message);
			e.printStackTrace();
			return"ERROR";
		} finally {
			if (rs != null) {
				try { rs.close(); } catch (Exception ex) {}
			}
			try { dbopt.close(); } catch (Exception ex) {}
		}
	}
	
	/**
	 * Describes a video meeting room application as a client form. Each field carries a label tag
	 * and its current value, choice fields add their option list as showval/hiddenval pairs, and
	 * fields are marked mustfilled 0. Success here is code 1, unlike the notice handlers where "0"
	 * means success.
	 */
	public String getVideoApplyDetailInfo(){
		Element root = doc.getRootElement();
		String videoApplyId = root.getChild("videoApplyId") == null ? "" : root.getChild("videoApplyId").getValue();
		String message = "获取视频会议室表单详情成功";
		int code = 1;
		StringBuffer xml = new StringBuffer("");
		try {
			BoardroomDAO boardroomDAO = new BoardroomDAO();
			BoardRoomBD boardRoomBD = new BoardRoomBD();
			//视频会议室申请主表信息
			Map map = boardRoomBD.getVideoBoardroomApplyById(Long.valueOf(videoApplyId));
			// The application and its time record must both exist; a missing one throws and
			// returns "ERROR" with code 0.
			VideoBoardroomApplyPO po = (VideoBoardroomApplyPO) map.get("videoPo");
			//视频会议室申请时间表信息
			long applyId = po.getVideoApplyId();
			VideoBoardroomTimePO timePo = boardroomDAO.getVideoBoardroomTimePO(applyId);
			xml.append("<fieldList>");
			xml.append("<field><applyOrgName>申请单位</applyOrgName><value>"+po.getApplyOrgName()+"</value></field>");
			xml.append("<field><applyEmpName>申请人</applyEmpName><value>"+po.getApplyEmpName()+"</value></field>");
			xml.append("<field><applyDate>申请日期</applyDate><value>"+(new SimpleDateFormat("yyyy-MM-dd").format(po.getApplyDate()))+"</value></field>");
			xml.append("<field><linkTelePhone>联系电话</linkTelePhone><value>"+po.getLinkTelePhone()+"</value></field>");
			xml.append("<field><meetingTimeList>");
			// The meeting date is the first 10 characters of its text form. Start and end are
			// stored as seconds and split unpadded: 34200 gives hour 9 and minute 30.
			xml.append("<destineDate>时间（日期）</destineDate><value>"+timePo.getMeetingDate().toString().substring(0,10)+"</value>");
			xml.append("<startHour>开始时间（小时）</startHour><value>"+(Integer.parseInt(timePo.getStartTime())/3600)+"</value>");
			xml.append("<startMinutes>开始时间（分钟）</startMinutes><value>"+(Integer.parseInt(timePo.getStartTime())%3600/60)+"</value>");
			xml.append("<endHour>结束时间（小时）</endHour><value>"+(Integer.parseInt(timePo.getEndTime())/3600)+"</value>");
			xml.append("<endMinutes>结束时间（分钟）</endMinutes><value>"+(Integer.parseInt(timePo.getEndTime())%3600/60)+"</value>");
			xml.append("</meetingTimeList><mustfilled>0</mustfilled></field>");
			xml.append("<field><motif>会议主题</motif><value>"+po.getMotif()+"</value></field>");
			xml.append("<field><boardroomNumber>会场个数</boardroomNumber><value>"+po.getBoardroomNumber()+"</value></field>");
			xml.append("<field><mainVenue>主会场</mainVenue><value>"+po.getMainVenue()+"</value></field>");
			// Venue level options are hidden values 0, 1 and 2, and isRegularMeeting uses 0 for
			// yes and 1 for no. The value itself is the stored field, not a chosen label.
			xml.append("<field><venueLevel>会场级别</venueLevel><value>"+po.getVenueLevel()+"</value>");
			xml.append("<checkboxList>");
			String showval = "集团级大会";
			String 	hiddenval = "0";
			xml.append("<val><showval>"+ showval +"</showval>"+"<hiddenval>" +hiddenval +"</hiddenval></val>");
			showval = "集团级专业会";
			hiddenval = "1";
			xml.append("<val><showval>"+showval+"</showval>"+"<hiddenval>"+hiddenval+"</hiddenval></val>");
			showval = "专业会";
			hiddenval = "2";
			xml.append("<val><showval>"+showval+"</showval>"+"<hiddenval>"+hiddenval+"</hiddenval></val>");
			xml.append("</checkboxList><mustfilled>0</mustfilled></field>");
			
			xml.append("<field><isRegularMeeting>是否例会</isRegularMeeting><value>"+po.getIsRegularMeeting()+"</value>");
			xml.append("<radioboxList>");
			showval = "是";
			hiddenval = "0";
			xml.append("<val><showval>"+ showval +"</showval>"+"<hiddenval>" +hiddenval +"</hiddenval></val>");
			showval = "否";
			hiddenval = "1";
			xml.append("<val><showval>"+showval+"</showval>"+"<hiddenval>"+hiddenval+"</hiddenval></val>");
			xml.append("</radioboxList><mustfilled>0</mustfilled></field>");
			
			xml.append("<field><specialNeeds>特殊需求</specialNeeds><value>"+po.getSpecialNeeds()+"</value>");
			xml.append("<checkboxList>");
			showval = "双流";
			hiddenval = "0";
			xml.append("<val><showval>"+ showval +"</showval>"+"<hiddenval>" +hiddenval +"</hiddenval></val>");
			showval = "摄影";
			hiddenval = "1";
			xml.append("<val><showval>"+showval+"</showval>"+"<hiddenval>"+hiddenval+"</hiddenval></val>");
			showval = "彩排";
			hiddenval = "2";
			xml.append("<val><showval>"+showval+"</showval>"+"<hiddenval>"+hiddenval+"</hiddenval></val>");
			xml.append("</checkboxList><mustfilled>0</mustfilled></field>");
			// The reminder options use the same tokens mail, sms, im and mobile that the notice
			// save methods search remindType for.
			xml.append("<field><remindType>提醒方式</remindType><value>"+po.getRemindType()+"</value>");
			xml.append("<checkboxList>");
			showval = "邮件";
			hiddenval = "mail";
			xml.append("<val><showval>"+ showval +"</showval>"+"<hiddenval>" +hiddenval +"</hiddenval></val>");
			showval = "短信";
			hiddenval = "sms";
			xml.append("<val><showval>"+showval+"</showval>"+"<hiddenval>"+hiddenval+"</hiddenval></val>");
			showval = "即时通讯";
			hiddenval = "im";
			xml.append("<val><showval>"+showval+"</showval>"+"<hiddenval>"+hiddenval+"</hiddenval></val>");
			showval = "移动端";
			hiddenval = "mobile";
			xml.append("<val><showval>"+showval+"</showval>"+"<hiddenval>"+hiddenval+"</hiddenval></val>");
			xml.append("</checkboxList><mustfilled>0</mustfilled></field>");
			xml.append("<field><attendeeLeader>参会领导</attendeeLeader><value>"+po.getAttendeeLeaderName()+"</value><mustfilled>0</mustfilled></field>");
			xml.append("<field><otherNeeds>其他需求</otherNeeds><value>"+po.getOtherNeeds()+"</value><mustfilled>0</mustfilled></field>");
			xml.append("</fieldList>");
			
		} catch (Exception e) {
			// A failure returns "ERROR" and none of the partly built form.
			code = 0;
			message = "查询详细信息失败";
			setMessage(code+"", message);
			e.printStackTrace();
			return"ERROR";
		}
		
		setMessage(code+"", message);
		return xml+""; 
		
	}
	
	/**
	 * Overwrites a video room application with the request values and saves it, then saves its
	 * time record. Absent elements become "" and are written as such.
	 */
	public String saveVideoMeetingApplyInfo(){
		Element root = doc.getRootElement();
		String videoApplyId = root.getChild("videoApplyId") == null?"":root.getChild("videoApplyId").getValue();
		String linkTelePhone = root.getChild("linkTelePhone") == null?"":root.getChild("linkTelePhone").getValue();
		String applyDate = root.getChild("applyDate") == null ? "" : root.getChild("applyDate").getValue();
		String destineDate = root.getChild("destineDate") == null ? "" : root.getChild("destineDate").getValue();
		String startHour = root.getChild("startHour") == null ? "" : root.getChild("startHour").getValue();
		String startMinutes = root.getChild("startMinutes") == null ? "" : root.getChild("startMinutes").getValue();
		String endHour = root.getChild("endHour") == null ? "" : root.getChild("endHour").getValue();
		String endMinutes = root.getChild("endMinutes") == null ? "" : root.getChild("endMinutes").getValue();
		String motif = root.getChild("motif") == null ? "" : root.getChild("motif").getValue();
		String boardroomNumber = root.getChild("boardroomNumber") == null ? "" : root.getChild("boardroomNumber").getValue();
		String mainVenue = root.getChild("mainVenue") == null ? "" : root.getChild("mainVenue").getValue();
		String venueLevel = root.getChild("venueLevel") == null ? "" : root.getChild("venueLevel").getValue();
		String isRegularMeeting = root.getChild("isRegularMeeting") == null ? "" : root.getChild("isRegularMeeting").getValue();
		String specialNeeds = root.getChild("specialNeeds") == null ? "" : root.getChild("specialNeeds").getValue();
		String remindType = root.getChild("remindType") == null ? "" : root.getChild("remindType").getValue();
		String attendeeLeaderId = root.getChild("attendeeLeaderId") == null ? "" : root.getChild("attendeeLeaderId").getValue();
		String attendeeLeaderName = root.getChild("attendeeLeaderName") == null ? "" : root.getChild("attendeeLeaderName").getValue();
		String otherNeeds = root.getChild("otherNeeds") == null ? "" : root.getChild("otherNeeds").getValue();

		String message = "保存成功";
		int code = 1;
		try {
			BoardroomDAO boardroomDAO = new BoardroomDAO();
			BoardRoomBD boardRoomBD = new BoardRoomBD();
			//视频会议室申请主表信息
			Map map = boardRoomBD.getVideoBoardroomApplyById(Long.valueOf(videoApplyId));
			// Both records are loaded first. A missing application or time record throws and is
			// reported as code -1.
			VideoBoardroomApplyPO po = (VideoBoardroomApplyPO) map.get("videoPo");
			//视频会议室申请时间表信息
			long applyId = po.getVideoApplyId();
			VideoBoardroomTimePO timePo = boardroomDAO.getVideoBoardroomTimePO(applyId);
			
			// Every field is replaced, including with "", so a client must send all fields to keep
			// the existing values.
			po.setLinkTelePhone(linkTelePhone);
			po.setApplyDate(new DateUtil().strToDate(applyDate));
			po.setMotif(motif);
			po.setBoardroomNumber(boardroomNumber);
			po.setMainVenue(mainVenue);
			po.setVenueLevel(venueLevel);
			po.setIsRegularMeeting(isRegularMeeting);
			po.setSpecialNeeds(specialNeeds);
			po.setRemindType(remindType);
			po.setAttendeeLeaderName(attendeeLeaderName);
			po.setAttendeeLeaderId(attendeeLeaderId);
			po.setOtherNeeds(otherNeeds);
			// The main record is saved before the time record. If the time values fail to parse or
			// save, the main record stays updated even though the reply reports failure.
			boolean result = boardroomDAO.saveVideoMeetingApplyInfo(po);
			if(!result){
				code = 0;
				message = "保存失败";
				setMessage(code+"", message);
				return "ERROR";
			}
			timePo.setMeetingDate(new DateUtil().strToDate(destineDate));
			// The inverse of the split in getVideoApplyDetailInfo: hour 9 and minute 30 give
			// 9*3600 + 30*60 = 34200 seconds. Blank hour or minute values throw and are reported
			// as code -1.
			timePo.setStartTime(String.valueOf(Integer.parseInt(startHour)*3600+Integer.parseInt(startMinutes)*60));
			timePo.setEndTime(String.valueOf(Integer.parseInt(endHour)*3600+Integer.parseInt(endMinutes)*60));
			result = boardroomDAO.saveVideoMeetingTimePO(timePo);
			
			if(!result){
				code = 0;
				message = "保存失败";
				setMessage(code+"", message);
				return "ERROR";
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = -1;
			message = "保存失败";
			setMessage(code+"", message);
			return "ERROR";
		}
		setMessage(code+"", message);
		return "SUCCESS"; 
	}

	/**
	 * 获取总体情况数据
	 * @return
	 */
	public String getReceiptTotalData() throws Exception{
		// Computes the receipt summary for a notice: expected attendees, plus counts of receipts,
		// views, attendances and additions taken from four service lists.
		Element root = doc.getRootElement();
		Element domainNode = root.getChild("domain");
		String domainId = domainNode.getValue();
		Element noticeNode = root.getChild("noticeId");
		String noticeId = noticeNode.getValue();
		StringBuffer xml = new StringBuffer();
		String message = "获取会议回执总体情况数据成功！";
		String code = "0";
		MeetingNoticeService service = new MeetingNoticeService();
		try{
			Map map = service.getMeetingNoticeApplyById(Long.valueOf(noticeId));
			BoardroomMeetingNoticePO noticepo = (BoardroomMeetingNoticePO) map.get("noticePo");
			//获取参会人人数
			String attend = noticepo.getAttenderIdForUser();
			// The notice's attender selection is split into user, group and org parts, and the
			// groups and orgs are expanded to user ids with the private helpers above.
			ConversionString con = new ConversionString(attend);
			String userIdStr = con.getUserIdString()+",";//用户ID
			//处理抄送角色部门
			userIdStr += getUserByGroup(con.getGroupIdString())+",";
			//处理抄送机构
			userIdStr += getUserByOrg(con.getOrgIdString());
			// Example: users "1,2", group users "3" and org users "4,5," join into "1,2,3,4,5,".
			// split drops the trailing empty part, giving 5.
			int num1 = userIdStr.split(",").length;
			//获取其他会议人人数
			int num2 = 0;
			// Receipt ids not already found in the list add to the count. For example, "$6$,$7$,"
			// becomes "6,7,"; if neither is in the string, num2 is 2 and both are appended. The
			// test is a plain substring search.
			String receiptId = noticepo.getMeetingreceiptId();
			if(receiptId!=null&&!receiptId.equals("")&&!receiptId.equals("null")){
				receiptId = receiptId.replaceAll("\\$", "");
				String[] ids = receiptId.split(",");
				for(int j=0;j<ids.length;j++){
					if(userIdStr.indexOf(ids[j])==-1){
						num2++;
						userIdStr += ids[j] + ",";
					}
				}
			}
			int totalNum = num1 + num2;
			//回执人次
			List list = service.getReceiptById(Long.valueOf(noticeId));
			// Each count is simply the size of the list the service returns for that notice.
			int responseNum = list.size();
			//查看人次
			List listLook = service.getReceiptLookById(Long.valueOf(noticeId));
			int lookNum = listLook.size();
			//参会人次
			List listAttend = service.getReceiptAttendById(Long.valueOf(noticeId));
			int attendNum = listAttend.size();
			//增补人次
			List otherAttend = service.getOtherAttendById(Long.valueOf(noticeId));
			int otherNum = otherAttend.size();
			//应到
			xml.append("<allNum>" + totalNum + "</allNum>");
			//已回执
			xml.append("<yhz>" + responseNum + "</yhz>");
			//已查看
			xml.append("<yck>" + lookNum + "</yck>");
			//参会
			xml.append("<ch>" + attendNum + "</ch>");
			//增补
			xml.append("<zb>" + otherNum + "</zb>");
		}catch(Exception e){
			code = "1";
			message = "获取会议回执总体情况数据失败！";
			e.printStackTrace();
		}
		setMessage(code,message);
		return xml.toString();
	}
	/***
	 * 获取会议回执列表
	 * @return
	 */
	public String getReceiptListData() throws Exception{
		// Pages the non-forward receipt rows (status not "2", or null) of a notice, newest id
		// first, and replaces each row's user id with the user's org name for display.
		Element root = doc.getRootElement();
		Element domainNode = root.getChild("domain");
		String domainId = domainNode.getValue();
		Element noticeNode = root.getChild("noticeId");
		String noticeId = noticeNode.getValue();
		Element pageSizeNode = root.getChild("pageSize");
	    String page_Size = pageSizeNode.getValue();
	    Element currentPageNode = root.getChild("currentPage");
	    String current_Page = currentPageNode.getValue();
		// pageSize must be numeric; a blank currentPage becomes 0 before it is passed to the page
		// object.
		int pageSize = Integer.parseInt(page_Size);
		int currentPage = 0;
		if(current_Page != null && !"".equals(current_Page))
			currentPage = Integer.parseInt(current_Page);
		StringBuffer xml = new StringBuffer();
		String message = "获取会议回执列表数据成功！";
		String code = "0";
		try{
			// userId is selected twice: index 8 is overwritten with the org name below, while
			// index 9 keeps the id for the userId element.
			String view = " po.id,po.noticeId,po.status,po.remark,po.attendName,po.userName,po.receiptDate,po.lookdate,po.userId,po.userId ";
			String from = "com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO po";
			Map varMap = new HashMap();
			String where = " where (po.status<>2 or po.status is null) ";
			if(noticeId!=null&&!"".equals(noticeId)){
				where = where + " and po.noticeId = :noticeId ";
				varMap.put("noticeId", noticeId);
			}
			String order = " order by po.id desc";
			// The HQL page takes the view, from, where and order parts separately. The notice id
			// is bound through varMap, not concatenated into the query.
			Page page = PageFactory.getHibernatePage(view,from,where,order);
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			page.setVarMap(varMap);
			List list = page.getResultList();
			//获取分页的信息
	    	int pageCount = page.getPageCount();
	    	int recordCount = page.getRecordCount();
	    	BoardRoomBD boardRoomBD = new BoardRoomBD();
	    	OrganizationBD orgbd = new OrganizationBD();
	    	SelectOrgAndUserById mbd = new SelectOrgAndUserById();
	    	if (list !=null && list.size()>0){
	    		for(int i=0;i<list.size();i++){
	    				Object[] obj = (Object[])list.get(i);
	    				String userid = obj[8].toString();
	    				String swyUserId = "$" + userid + "$";
	    				// Org name lookup with the same fallback as getSendData: the "$"-wrapped
	    				// lookup first, then the user's first org.
	    				String org_name = boardRoomBD.getSWYOrgNameByUserId(swyUserId);
		    			if(org_name.equals("")){
		    				List orglist = mbd.getOrgIdListByUserIds(userid, "0");
		    				if(orglist != null && orglist.size() > 0){
		    					Object[] orgobj = (Object[]) orglist.get(0);
		    					String org_id = orgobj[0].toString();
		    					OrganizationVO returnOrg = orgbd.getOrgByOrgId(org_id);
		    					org_name = returnOrg.getOrgName();
		    				}
		    			}
	    				obj[8] = org_name;
	    				// Replaces the row at the same index, so row order and list size stay
	    				// unchanged.
	    				list.remove(i);
	    				list.add(i,obj);
	    		}
	    	}
			if (list !=null && list.size()>0){
				// hasData "0" means rows exist on this page; only then are recordCount and
				// pageCount included. "1" means none.
				xml.append("<hasData>"+"0"+"</hasData>");//不作为有回执信息判断
				xml.append("<recordCount>" + recordCount +"</recordCount>");
				xml.append("<pageCount>" + pageCount +"</pageCount>");
				for(int i=0;i<list.size();i++){
					xml.append("<receiptList>");
					Object[] obj = (Object[])list.get(i);
					xml.append("<noticeId>"+obj[1]+"</noticeId>");
					xml.append("<status>"+obj[2]+"</status>");
					xml.append("<remark>"+obj[3]+"</remark>");
					xml.append("<attendName>"+obj[4]+"</attendName>");
					xml.append("<userName>"+obj[5]+"</userName>");
					xml.append("<receiptDate>"+obj[6]+"</receiptDate>");
					xml.append("<lookDate>"+obj[7]+"</lookDate>");
					xml.append("<userOrg>"+obj[8]+"</userOrg>");
					xml.append("<userId>"+obj[9]+"</userId>");
					xml.append("</receiptList>");
				}
			}else
				xml.append("<hasData>"+"1"+"</hasData>");
		}catch(Exception e){
			code = "1";
			message = "获取会议回执列表数据失败！";
			e.printStackTrace();
		}
		setMessage(code,message);
		return xml.toString();
	}
}
