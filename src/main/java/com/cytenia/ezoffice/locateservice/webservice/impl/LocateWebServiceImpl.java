/*
 * Serves attendance location requests as XML strings. Each public method parses the input with a
 * builder from createSafeBuilder, reads the params element and answers with an output document.
 * getLocateServiceSettings reads a domain's system setup. signIn and getSignInfo record or list
 * today's attendance for a userid through LocateServiceBD. Failures in signIn and getSignInfo come
 * back as result -1 with a message, not as thrown exceptions.
 */
package com.cytenia.ezoffice.locateservice.webservice.impl;

import com.cytenia.ezoffice.locateservice.bd.LocateServiceBD;
import com.cytenia.ezoffice.locateservice.po.AttendanceDetailPO;
import com.cytenia.ezoffice.locateservice.webservice.LocateWebService;
import com.cytenia.org.common.util.SysSetupReader;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * 对外接口的实现
 * 考勤定位功能接口实现
 *
 */
public class LocateWebServiceImpl implements LocateWebService {

	/**
	 * 取定位相关设置
	 * 
	 */
	public String getLocateServiceSettings(String xmldata) throws Exception {
		//取启用标志、startTime、endTime
		
		Document doc = createSafeBuilder().build(new StringReader(xmldata));
		//1.获得根元素
		Element inputElement = doc.getRootElement();
		Element paramsElement = inputElement.getChild("params");
		Element domainidElement = paramsElement.getChild("domainid");
		// Domain "0" is used when the request has no domainid element.
		String domainId = "0";
		if(domainidElement != null)
			domainId = domainidElement.getText();
		
		SysSetupReader sysRed = new SysSetupReader();
		boolean isuse = sysRed.isMobilePositionService(domainId);
		
		String options = sysRed.getSystemOption(domainId);
		// These values are only read when the daily sign-in option is on, so a shorter array does
		// no harm while that option is off.
		String[] _mobileOAlist = sysRed.getMobileOA(domainId);// 返回_mobileOAlist[0]上班时间，返回_mobileOAlist[1]下班时间
		String mobileOA_startTime = "";
		String mobileOA_endTime = "";
		//是否启用每日签到（系统选项第16位）
		if(options.length() > 15 && options.charAt(15) == '1'){
			mobileOA_startTime = _mobileOAlist[0];
			mobileOA_endTime = _mobileOAlist[1];

			// The stored times are epoch milliseconds. Only the hour and minute are kept,
			// formatted in the JVM's default time zone.
			SimpleDateFormat formatterHH = new SimpleDateFormat ("HH:mm");
			Date d = new Date();
			d.setTime(Long.parseLong(mobileOA_startTime));
			mobileOA_startTime = formatterHH.format(d);
			d.setTime(Long.parseLong(mobileOA_endTime));
			mobileOA_endTime = formatterHH.format(d);
		}
		
		// When the service is enabled, startTime and endTime are always sent. They are empty
		// strings if the daily sign-in option is off.
		if(isuse){
			return new StringBuffer("<output>")
								.append("<inuse>").append(isuse).append("</inuse>")
								.append("<startTime>").append(mobileOA_startTime).append("</startTime>")
								.append("<endTime>").append(mobileOA_endTime).append("</endTime>")
							.append("</output>").toString();
		}

		// A disabled service reports only inuse=false, so callers must not expect the time
		// elements.
		return new StringBuffer("<output>")
							.append("<inuse>").append(isuse).append("</inuse>")
						.append("</output>").toString();
	}
	
	/**
	 * 签到
	 */
	public String signIn(String xmldata)throws Exception{
		//员工id
		Document doc = createSafeBuilder().build(new StringReader(xmldata));
		//1.获得根元素
		Element inputElement = doc.getRootElement();
		Element paramsElement = inputElement.getChild("params");
		Element useridElement = paramsElement.getChild("userid");
		// A missing userid is answered as a failure reply before any parsing or database call.
		if(useridElement == null){
			return "<output><result>-1</result><message>没有userid元素</message></output>";
		}
		String userId = useridElement.getText();
		LocateServiceBD bean = new LocateServiceBD();
		// A non-numeric userid makes parseLong throw inside this try, so it comes back as a -1
		// reply carrying the exception message.
		try{
			if(bean.signIn(Long.parseLong(userId), new Date()))
				return "<output><result>1</result><message>成功</message></output>";
			else
				return "<output><result>-1</result><message>失败</message></output>";
		}catch (Exception e) {
			return new StringBuffer("<output><result>-1</result><message>")
								.append(e.getMessage())
							.append("</message></output>").toString();
		}
		
	}
	
	/**
	 * 获取用户一天的签到信息
	 */
	public String getSignInfo(String xmldata)throws Exception{
		// Two formats are used: full timestamps for sign-in and sign-out, and day only for the
		// record date.
		SimpleDateFormat format = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat format2 = new SimpleDateFormat ("yyyy-MM-dd");
		//员工id
		Document doc = createSafeBuilder().build(new StringReader(xmldata));
		//1.获得根元素
		Element inputElement = doc.getRootElement();
		Element paramsElement = inputElement.getChild("params");
		Element useridElement = paramsElement.getChild("userid");
		if(useridElement == null){
			return "<output><result>-1</result><message>没有userid元素</message></output>";
		}
		String userId = useridElement.getText();
		LocateServiceBD bean = new LocateServiceBD();
		try{
			// Only records for the current day, as passed by new Date(), are requested.
			List list = bean.findAttendanceDetailPOByUserIdAndDate(Long.parseLong(userId), new Date());
			// A null list is a failure. An empty list still succeeds, with an empty data element.
			if(list != null){
				String xmlstr = "<data>";
				for(int i=0;i<list.size();i++){
					AttendanceDetailPO po = (AttendanceDetailPO)list.get(i);
					xmlstr += "<signDetail>";
					
					xmlstr += "<date>";
						xmlstr += format2.format(po.getRecordDate());
					xmlstr += "</date>";
					
					xmlstr += "<signInTime>";
					xmlstr += format.format(po.getSignInTime());
					xmlstr += "</signInTime>";
					
					xmlstr += "<signOutTime>";
					// A record with no sign-out yet gives an empty signOutTime element, not an
					// error.
					xmlstr += po.getSignOutTime() == null ? "" : format.format(po.getSignOutTime());
					xmlstr += "</signOutTime>";
					
					xmlstr += "</signDetail>";
				}
				xmlstr += "</data>";
				return new StringBuffer("<output><result>1</result><message>成功</message>")
								.append(xmlstr)
							.append("</output>").toString();
			}
			else
				return "<output><result>-1</result><message>失败</message></output>";
		}catch (Exception e) {
			// The exception message is placed between the message tags as it is.
			return new StringBuffer("<output><result>-1</result><message>")
								.append(e.getMessage())
							.append("</message></output>").toString();
		}
	}
	
	/**
	 * 创建不解析外部实体的XML解析器
	 */
	private static SAXBuilder createSafeBuilder() {
		// A new builder is made on each call, so no parser state is shared between requests.
		SAXBuilder builder = new SAXBuilder();
		// External general and parameter entities are switched off, so entity references in the
		// request are not fetched from outside the document.
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		return builder;
	}
	
}
