/*
 * Looks up meeting entries for a person identified by an ID card number and renders them as
 * meetingList XML elements. SystemService turns empIdCard into a user id, and that id plus the
 * optional listType go to MeetingTransitionService. The service returns rows of Object arrays
 * whose fixed positions map to output tags. The status flag is set through the inherited
 * setMessage.
 */
package com.cytenia.service.parse;

import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.service.api.transcenter.MeetingTransitionService;
import com.cytenia.service.api.transcenter.SystemService;
import com.cytenia.service.common.AbstractParse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.jdom.Document;
import org.jdom.Element;

public class MeetingTransitionParse extends AbstractParse{

	public MeetingTransitionParse(Document doc) {
		super(doc);
	}

	
	/**
	 * 
	 * @return  会议信息列表（XML格式），结果标志（1或0）通过 setMessage 设置
	 */
	public String getMeetingTransSendList(){
		Document doc = super.doc;
		Element rootElement = doc.getRootElement();
		Element empIdCards = rootElement.getChild("empIdCard");
		Element domainIds = rootElement.getChild("domainId");
		Element listTypes = rootElement.getChild("listType");
		// A missing listType becomes an empty string. A missing empIdCard leaves userId empty, and
		// the service is still called with it.
		String listType =  listTypes==null?"":listTypes.getValue();
		String userId="";
		String empIdcard="";
		String orgId ="";
		if(empIdCards !=null && empIdCards.getValue()!=null){
			empIdcard = empIdCards.getValue();
			System.out.println("---------------------------------empIdcard:"+empIdcard);
		SystemService systemService = new SystemService();
	    userId = systemService.getUserIdByIdentityNo(empIdcard);
	    System.out.println("---------------------------------userId:"+userId);
	    // getUserOrgId parses userId with new Long, so an empty or non-numeric id from the lookup
	    // throws NumberFormatException here.
	    orgId = this.getUserOrgId(userId);
		} 
	    MeetingTransitionService meetingTransService = new MeetingTransitionService();
	    List resultList = meetingTransService.getMeetingPortalList(userId,listType);
	    System.out.println("---------------------------------resultList:"+(resultList==null?0:resultList.size()));
	    StringBuffer sbResultXML = new StringBuffer();
	    // A null list and an empty list both give status 0 and an empty string.
	    if (resultList != null && resultList.size() > 0) {
			setMessage("1", "查询数据成功");
			for(int i = 0; i<resultList.size(); i++){
				Object[] obj = (Object[]) resultList.get(i);
			    // Index 2 must be a Date; it is formatted as year, month and day with Chinese unit
			    // characters. Theme and address are XML-escaped. The other positions are appended
			    // as they are, so a null prints as null. Indexes 11 and 13 are not emitted.
			    Date date = (Date) obj[2];
			    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");  
			    String date_ = format.format(date); 
			    System.out.println("---------------------------------date_:"+date_);
					sbResultXML.append("<meetingList>");
					sbResultXML.append("<theme>").append(StringEscapeUtils.escapeXml10(String.valueOf(obj[0]))).append("</theme>");
					sbResultXML.append("<address>").append(StringEscapeUtils.escapeXml10(String.valueOf(obj[1]))).append("</address>");
					sbResultXML.append("<date>").append(date_).append("</date>");
					sbResultXML.append("<beginTime>").append(obj[3]).append("</beginTime>");
					sbResultXML.append("<endTime>").append(obj[4]).append("</endTime>");
					sbResultXML.append("<meetingStatus>").append(obj[5]).append("</meetingStatus>");
					sbResultXML.append("<wfId>").append(obj[6]).append("</wfId>");
					sbResultXML.append("<meetingReceipt>").append(obj[7]).append("</meetingReceipt>");
					sbResultXML.append("<wfStatus>").append(obj[8]).append("</wfStatus>");
					sbResultXML.append("<createPerson>").append(obj[9]).append("</createPerson>");
					sbResultXML.append("<tel>").append(obj[10]).append("</tel>");
					sbResultXML.append("<lookDate>").append(obj[12]).append("</lookDate>");
					sbResultXML.append("<createId>").append(obj[14]).append("</createId>");
					sbResultXML.append("</meetingList>");
			}
		} else {
			setMessage("0", "查询数据失败");
		}
	    return sbResultXML.toString();
	}
	/**
	 * Returns the value at index 8 of the first user info row as a string. It returns an empty
	 * string when no row comes back or that value is null.
	 */
	private String getUserOrgId(String userId){
		StringBuffer sbResultStr = new StringBuffer();
		List userInfoList = new ArrayList();
		UserBD userBD = new UserBD();
		userInfoList = userBD.getUserInfo(new Long(userId));
		if (userInfoList != null && userInfoList.size() > 0) {
			Object[] obj = (Object[]) userInfoList.get(0);
			sbResultStr.append(obj[8]==null?"":obj[8].toString());
		}
		return sbResultStr.toString();
	}
}
