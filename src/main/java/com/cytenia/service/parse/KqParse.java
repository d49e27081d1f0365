/*
 * Turns attendance requests, given as a JDOM document, into calls on KqService and answers them as
 * XML fragment strings. Every public method reads named children of the root element, turning any
 * absent child into an empty string, then creates a fresh KqService, calls one service method and
 * renders what it returns. The outcome is reported separately through setMessage, with code "1"
 * for success and "0" for failure, while the returned string carries only the data. The only state
 * the methods share is the document passed to the constructor. getMyKqByMon emits an id per row
 * that myKqDetail later accepts as its id input.
 */
package com.cytenia.service.parse;

import com.cytenia.ezoffice.hrm.kq.po.KQRecordPO;
import com.cytenia.ezoffice.hrm.kq.po.KQRulePO;
import com.cytenia.ezoffice.hrm.kq.po.KQUserPO;
import com.cytenia.service.api.wxlocation.KqService;
import com.cytenia.service.common.AbstractParse;

import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;

public class KqParse extends AbstractParse {
	private static Logger logger = Logger.getLogger(KqParse.class.getName());
	/**
	 * The document handed to the superclass is what every method reads through doc, so one
	 * instance answers requests about that single document only.
	 */
	public KqParse(Document doc) {
		super(doc);
	}
	
	
	
	/**
	 * 打卡
	 * @return
	 */
	public String saveKq() {
		// Values come only from direct children of the root. An absent child yields an empty
		// string, so the service never receives null for any of these parameters.
		Element rootElement = doc.getRootElement();
		Element domainElement = rootElement.getChild("domain");
		Element userIdElement = rootElement.getChild("userId");
		Element userNameElement = rootElement.getChild("userName");
		Element orgIdElement = rootElement.getChild("orgId");
		Element orgNameElement = rootElement.getChild("orgName");
		Element orgIdStringElement = rootElement.getChild("orgIdString");
		Element presentTimeElement = rootElement.getChild("presentTime");
		Element presentAddressElement = rootElement.getChild("presentAddress");
		Element longitudeElement = rootElement.getChild("longitude");
		Element latitudeElement = rootElement.getChild("latitude");
		Element attendancesourceElement = rootElement.getChild("attendancesource");
		Element remarkElement = rootElement.getChild("remark");
		Element moveKqElement = rootElement.getChild("moveKq");
		Element kqDateElement = rootElement.getChild("kqDate");
		Element ipStrElement = rootElement.getChild("ipStr");
		Element fjwlmcElement = rootElement.getChild("fjwlmc");
		Element fjbcmcElement = rootElement.getChild("fjbcmc");
		String moveKq   		= moveKqElement == null ? "" : moveKqElement.getValue();
		String domain 			= domainElement == null ? "" : domainElement.getValue();
		String userId 			= userIdElement == null ? "" : userIdElement.getValue();
		String userName 		= userNameElement == null ? "" : userNameElement.getValue();
		String orgId 			= orgIdElement == null ? "" : orgIdElement.getValue();
		String orgName 			= orgNameElement == null ? "" : orgNameElement.getValue();
		String orgIdString 		= orgIdStringElement == null ? "" : orgIdStringElement.getValue();
		String presentTime 		= presentTimeElement == null ? "" : presentTimeElement.getValue();
		String presentAddress 	= presentAddressElement == null ? "" : presentAddressElement.getValue();
		String longitude 		= longitudeElement == null ? "" : longitudeElement.getValue();
		String latitude 		= latitudeElement == null ? "" : latitudeElement.getValue();
		String attendancesource = attendancesourceElement == null ? "" : attendancesourceElement.getValue();
		String remark 			= remarkElement == null ? "" : remarkElement.getValue();
		String kaDate			= kqDateElement == null ? "" : kqDateElement.getValue();
		String ipStr			= ipStrElement == null ? "" : ipStrElement.getValue();
		String fjwlmc			= fjwlmcElement == null ? "" : fjwlmcElement.getValue();
		String fjbcmc			= fjbcmcElement == null ? "" : fjbcmcElement.getValue();
		// The argument order differs from the order the values were read. kaDate, ipStr, fjwlmc
		// and fjbcmc come after attendancesource, and remark and moveKq go last, so any change to
		// the service signature must keep this mapping in step.
		KqService service = new KqService();
		String result = service.saveWxLocation(domain, userId, userName, orgId, orgName, orgIdString, 
			presentTime, presentAddress, longitude, latitude, attendancesource,kaDate, ipStr, fjwlmc, fjbcmc,remark,moveKq);
		// The service reports success as the string "0", which maps to message code "1" (save
		// succeeded). Any other value, null included, gives code "0" (save failed). There is no
		// try block, so an exception from the service leaves this method without setting any
		// message.
		if("0".equals(result)){
			this.setMessage("1","保存成功");
		}else{
			this.setMessage("0","保存失败");
		}
		// The body is always empty; callers learn the outcome of a check-in only from the message.
		return "";
		
	}
	/**
	 * 当天考勤
	 * @return
	 */
	public String getmykqThisDay() {
		Element rootElement = doc.getRootElement();
		Element domainElement = rootElement.getChild("domain");
		Element userIdElement = rootElement.getChild("userId");
		Element currentPageElement = rootElement.getChild("currentPage");
		Element pageSizeElement = rootElement.getChild("pageSize");
		Element isPagingElement = rootElement.getChild("isPaging");
		Element dayElement = rootElement.getChild("day");
		// The day value is passed through as text without checking; an absent element reaches the
		// service as an empty string.
		String day 				= dayElement == null ? "" : dayElement.getValue();
		String domain 			= domainElement == null ? "" : domainElement.getValue();
		String userId 			= userIdElement == null ? "" : userIdElement.getValue();
		String currentPage 		= currentPageElement == null ? "" : currentPageElement.getValue();
		String pageSize 		= pageSizeElement == null ? "" : pageSizeElement.getValue();
		String isPaging 		= isPagingElement == null ? "" : isPagingElement.getValue();
		String result = "";
		try{
		KqService service = new KqService();
		// The service returns a two-entry list. Index 0 holds the rows, each an Object[] with the
		// time at 0 and the address at 1. Index 1 holds the total record count used for paging.
		List list = service.myAttendanceDetail(domain,userId,currentPage,pageSize,isPaging, day);
		List detailList = (List)list.get(0);
		String record =  list.get(1).toString();
		if(detailList!=null&&detailList.size()>0){
			result += "<list>";
			for(int i=0;i<detailList.size();i++){
				Object[] o=(Object[]) detailList.get(i);
				// A value longer than 10 characters keeps only the part from index 10 onward. For
				// example, a 19-character value made of a date, a space and a time keeps its last
				// 9 characters: a leading space and the time. Values of 10 characters or fewer are
				// sent unchanged.
				result +=   "<detailList><presentTime>"+(String.valueOf(o[0]).length()>10?String.valueOf(o[0]).substring(10,String.valueOf(o[0]).length()):String.valueOf(o[0]))+"</presentTime>";
				// Addresses are escaped for XML 1.0, so characters such as < or & in them do not
				// break the surrounding markup.
				result +=   "<address>"+StringEscapeUtils.escapeXml10(String.valueOf(o[1]))+"</address></detailList>";
			}
			result += "</list>";
			// The count is written only when at least one row exists, so an empty day returns an
			// empty string with success code "1".
			result+="<recordCount>"+record+"</recordCount>";
		}
		this.setMessage("1","正常");
		}catch(Exception e){
			this.setMessage("0", "查询出错");
		}
		return result;
		
	}
	
	
	public String getKqRule(){
		Element rootElement = doc.getRootElement();
		Element userIdElement = rootElement.getChild("userId");
		String userId = (userIdElement==null)?"":userIdElement.getValue();
		StringBuilder xml = new StringBuilder();
		try{
			KqService service =new KqService();
			KQRulePO po = null;
			// A null rule means the user has none. It is reported as hasData 0 with no detail
			// element.
			po = service.getKqRule(userId);
			if(po==null){
				xml.append("<hasData>0</hasData>");
			}else{
				xml.append("<hasData>1</hasData>");
				xml.append("<detail>");
				// trim lets padded type codes such as "1 " still match. A null rule type throws
				// here, which ends in failure code "0".
				String type=po.getRuleType().trim();
				//位置打卡
				if(type.equals("1")){
					xml.append("<ruleType>1</ruleType>");
					xml.append("<ruleException>"+po.getRuleException()+"</ruleException>");
					xml.append("<ruleAddress>"+po.getRuleAddress()+"</ruleAddress>");
					xml.append("<ruleScope>"+po.getRuleScope()+"</ruleScope>");
					xml.append("<ruleLongitude>"+po.getRuleLongitude()+"</ruleLongitude>");
					xml.append("<ruleLatitude>"+po.getRuleLatitude()+"</ruleLatitude>");
				}
				//wifi打卡
				else if(type.equals("2")){
					xml.append("<ruleType>2</ruleType>");
					xml.append("<ruleException>"+po.getRuleException()+"</ruleException>");
					xml.append("<ruleIpStr>"+po.getRuleWifiIpStr()+"</ruleIpStr>");
				}
				//ibeacon打卡
				else{
					xml.append("<ruleType>3</ruleType>");
					xml.append("<ruleException>"+po.getRuleException()+"</ruleException>");
					xml.append("<ruleUuid>"+po.getRuleUuid()+"</ruleUuid>");
					xml.append("<ruleMajor>"+po.getRuleMajor()+"</ruleMajor>");
					xml.append("<ruleMinor>"+po.getRuleMinor()+"</ruleMinor>");
					xml.append("<ruleDistance>"+po.getRuleDistance()+"</ruleDistance>");
				}
				xml.append("</detail>");
			}
			this.setMessage("1","正常");
		}catch(Exception e){
			this.setMessage("0", "查询出错");
		}
		
		return xml.toString();
	}
	
	/**
	 * 根据起止日期获取考勤状态
	 * @return
	 */
	public String getKqStatusByTime(){
		Element rootElement = doc.getRootElement();
		Element userIdElement = rootElement.getChild("userId");
		Element beginDateElement = rootElement.getChild("beginDate");
		Element endDateElement = rootElement.getChild("endDate");
		String userId = userIdElement==null?"":userIdElement.getValue();
		String beginDate  = beginDateElement==null?"":beginDateElement.getValue();
		String endDate = endDateElement==null?"":endDateElement.getValue();
		StringBuilder xml= new StringBuilder();
		try{
			KqService service = new KqService();
			List<KQRecordPO> list=null;
			// beginDate and endDate are passed as raw text; their format is whatever the service
			// accepts.
			list = service.getKqStatusByTime(userId, beginDate, endDate);
			// Only a null list gives hasData 0. An empty list gives hasData 1 with an empty
			// dataList element.
			if(list!=null){
				xml.append("<hasData>1</hasData>");
				xml.append("<dataList>");
				for(int k=0;k<list.size();k++){
					KQRecordPO po=list.get(k);
					xml.append("<detail>");
					xml.append("<kqDate>"+po.getKqDate()+"</kqDate>");
					xml.append("<kqStatus>"+po.getKqStatus()+"</kqStatus>");
					xml.append("</detail>");
				}
				xml.append("</dataList>");
			}else{
				xml.append("<hasData>0</hasData>");
			}
			this.setMessage("1","正常");
		}catch(Exception e){
			this.setMessage("0", "查询出错");
		}
		return xml.toString();
	}
	
	public String getKqStatusByMonth(){
		Element rootElement = doc.getRootElement();
		Element userIdElement = rootElement.getChild("userId");
		Element yearElement = rootElement.getChild("year");
		Element monthElement = rootElement.getChild("month");
		String userId = userIdElement==null?"":userIdElement.getValue();
		String year = yearElement==null?"":yearElement.getValue();
		String month = monthElement==null?"":monthElement.getValue();
		Object[]objs=null;
		StringBuilder xml= new StringBuilder();
		try{
			KqService service = new KqService();
			// The returned array holds one month's totals in fixed positions, which the element
			// names below read by index.
			objs = service.getStatusByMonth(userId, year, month);
			if(objs == null){
				xml.append("<hasData>0</hasData>");
			}else{
				xml.append("<hasData>1</hasData>");
				xml.append("<detail>");
				// Index 0 of the array is never emitted, and the array needs at least 19 entries.
				// A shorter array raises an index exception that is caught below and reported as
				// code "0".
				xml.append("<attendance>"+objs[1]+"</attendance>");
				xml.append("<late>"+objs[2]+"</late>");
				xml.append("<absenteeism>"+objs[3]+"</absenteeism>");
				xml.append("<leave_early>"+objs[4]+"</leave_early>");
				xml.append("<overtime>"+objs[5]+"</overtime>");
				xml.append("<travel>"+objs[6]+"</travel>");
				xml.append("<leave>"+objs[7]+"</leave>");
				xml.append("<sickLeave>"+objs[8]+"</sickLeave>");
				xml.append("<rest>"+objs[9]+"</rest>");
				xml.append("<annualLeave>"+objs[10]+"</annualLeave>");
				xml.append("<marriageLeave>"+objs[11]+"</marriageLeave>");
				xml.append("<maternityLeave>"+objs[12]+"</maternityLeave>");
				xml.append("<homeLeave>"+objs[13]+"</homeLeave>");
				xml.append("<injuryLeave>"+objs[14]+"</injuryLeave>");
				xml.append("<beravementLeave>"+objs[15]+"</beravementLeave>");
				xml.append("<familyplanningLeave>"+objs[16]+"</familyplanningLeave>");
				xml.append("<breastfeedLeave>"+objs[17]+"</breastfeedLeave>");
				xml.append("<other>"+objs[18]+"</other>");
				xml.append("</detail>");
			}
			this.setMessage("1","正常");
		}catch(Exception e){
			this.setMessage("0", "查询出错");
		}
		return xml.toString();
	}
	
	public String isKqUser() {
		Element rootElement = doc.getRootElement();
		Element userIdElement = rootElement.getChild("userId");
		String userId = userIdElement==null?"":userIdElement.getValue();
		KQUserPO user = null;
		StringBuilder xml = new StringBuilder();
		try {
			KqService service = new KqService();
			// Membership is decided only by whether the service returns a user object; none of its
			// fields are rendered.
			user = service.isKqUser(userId);
			if(user ==null){
				xml.append("<hasData>0</hasData>");
			}else{
				xml.append("<hasData>1</hasData>");
			}
			this.setMessage("1","正常");
		} catch (Exception e) {
			this.setMessage("0", "查询出错");
		}
		return xml.toString();
	}
	
	public String getMyKqByMon() {
		Element rootElement = doc.getRootElement();
		Element domainElement = rootElement.getChild("domain");
		Element userIdElement = rootElement.getChild("userId");
		Element yearElement = rootElement.getChild("year");
		Element monthIdElement = rootElement.getChild("month");
		Element currentPageElement = rootElement.getChild("currentPage");
		Element pageSizeElement = rootElement.getChild("pageSize");
		Element isPagingElement = rootElement.getChild("isPaging");
		String userId = (userIdElement==null)?"":userIdElement.getValue();
		String currentPage = (currentPageElement==null)?"":currentPageElement.getValue();
		String pageSize = (pageSizeElement==null)?"":pageSizeElement.getValue();
		String isPaging = (isPagingElement==null)?"":isPagingElement.getValue();
		String year = (yearElement==null)?"":yearElement.getValue();
		String month = (monthIdElement==null)?"":monthIdElement.getValue();
		String result = "";
		try {
			KqService service = new KqService();
			// The reply has the same two-entry shape as the daily query. Here the rows hold the
			// time, a record value and an id at indexes 0 to 2.
			List list = service.getMyKqByMon(userId,year,month,currentPage,pageSize,isPaging);
			List detailList = (List) list.get(0);
			String record =  list.get(1).toString();
			if(detailList!=null&&detailList.size()>0){
				result += "<list>";
				for(int i=0;i<detailList.size();i++){
					Object[] o=(Object[]) detailList.get(i);
					// Here the first 10 characters are kept, the reverse of the daily query, so a
					// 19-character date-time value is cut down to its leading 10-character date
					// part.
					result += "<attendanceList><presentTime>"+(String.valueOf(o[0]).length()>10?String.valueOf(o[0]).substring(0,10):String.valueOf(o[0]))+"</presentTime>";
					result += "<record>"+String.valueOf(o[1])+"</record>";
					// This id is the value myKqDetail expects in its id element to list the
					// punches behind one row.
					result += "<id>"+String.valueOf(o[2])+"</id></attendanceList>";
				}
				result += "</list>";
				result+="<recordCount>"+record+"</recordCount>";
			}
			// As in the other queries, a month with no rows returns an empty string and still
			// reports code "1".
			this.setMessage("1","正常");
		} catch (Exception e) {
			this.setMessage("0", "查询出错");
		}
		return result;
	}
	
	public String myKqDetail() {
		Element rootElement = doc.getRootElement();
		Element domainElement = rootElement.getChild("domain");
		Element userIdElement = rootElement.getChild("userId");
		Element idElement = rootElement.getChild("id");
		Element currentPageElement = rootElement.getChild("currentPage");
		Element pageSizeElement = rootElement.getChild("pageSize");
		Element isPagingElement = rootElement.getChild("isPaging");
		String domain = (domainElement==null)?"":domainElement.getValue();
		String userId = (userIdElement==null)?"":userIdElement.getValue();
		String id = (idElement==null)?"":idElement.getValue();
		String currentPage = (currentPageElement==null)?"":currentPageElement.getValue();
		String pageSize = (pageSizeElement==null)?"":pageSizeElement.getValue();
		String isPaging = (isPagingElement==null)?"":isPagingElement.getValue();
		String result = "";
		try {
			KqService service = new KqService();
			// Only the id and the paging values reach the service. Rows are looked up by the id
			// that getMyKqByMon emitted.
			List list = service.myKqDetail(id,currentPage,pageSize,isPaging);
			List detailList = (List) list.get(0);
			String record =  list.get(1).toString();
			if(detailList!=null&&detailList.size()>0){
				result += "<list>";
				for(int i=0;i<detailList.size();i++){
					Object[] o=(Object[]) detailList.get(i);
					// The time is trimmed the same way as in the daily query, keeping the part
					// from index 10 onward. The five text fields after it are XML-escaped, and
					// String.valueOf renders a null column as the text "null" rather than an empty
					// element.
					result +=   "<detailList><presentTime>"+(String.valueOf(o[0]).length()>10?String.valueOf(o[0]).substring(10,String.valueOf(o[0]).length()):String.valueOf(o[0]))+"</presentTime>";
					result +=   "<address>"+StringEscapeUtils.escapeXml10(String.valueOf(o[1]))+"</address>";
					result +=   "<wlmc>"+StringEscapeUtils.escapeXml10(String.valueOf(o[2]))+"</wlmc>";
					result +=   "<bcmc>"+StringEscapeUtils.escapeXml10(String.valueOf(o[3]))+"</bcmc>";
					result +=   "<ip>"+StringEscapeUtils.escapeXml10(String.valueOf(o[4]))+"</ip>";
					result +=   "<remark>"+StringEscapeUtils.escapeXml10(String.valueOf(o[5]))+"</remark></detailList>";
				}
				result += "</list>";
				// The record count sits outside the list element and appears only when rows exist,
				// so clients must treat its absence as zero rows.
				result+="<recordCount>"+record+"</recordCount>";
			}
			this.setMessage("1","正常");
		} catch (Exception e) {
			this.setMessage("0", "查询出错");
		}
		return result;
	}
}
