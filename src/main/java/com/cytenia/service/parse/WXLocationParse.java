/*
 * Handles location-based attendance requests (check-in and check-out) that arrive as a JDOM
 * document. Each public method reads the root's child elements it needs, turning any missing child
 * into an empty string, and then calls WXLocationService. It writes the response body as a
 * hand-built XML fragment. Status goes out separately through the inherited setMessage, with code
 * "1" for success and "0" for failure. The list queries expect the service to return a two-element
 * list: the row list at index 0 and the total record count at index 1.
 */
package com.cytenia.service.parse;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezoffice.microblog.util.CutPhotoSize;
import com.cytenia.ezoffice.wxlocation.po.WxWorkAttendancePO;
import com.cytenia.service.api.wxlocation.WXLocationService;
import com.cytenia.service.common.AbstractParse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;

public class WXLocationParse extends AbstractParse
{
	private static Logger logger = Logger.getLogger(WXLocationParse.class.getName());
	/**
	 * The request document goes to AbstractParse, and every method below reads it through the
	 * inherited doc field.
	 */
	public WXLocationParse(Document doc) {
		super(doc);
	}

	/**
	 * Sends one check-in or check-out record with thirteen request values to the service. The
	 * returned string is always empty, so callers learn the outcome only from the message set
	 * here.
	 */
	public String saveWxLocation() 
	{	
	
		WXLocationService wxLoc = new WXLocationService();
		String result = "";
		Element root = doc.getRootElement();
		Element domainObj = root.getChild("domain");
		Element userIdObj = root.getChild("userId");
		Element userNameObj = root.getChild("userName");
		Element orgIdObj = root.getChild("orgId");
		Element orgNameObj = root.getChild("orgName");
		Element orgIdStringObj = root.getChild("orgIdString");
		Element presentTimeObj = root.getChild("presentTime");//当前日期
		Element presentAddressObj = root.getChild("presentAddress");//签到或签退地址
		Element longitudeObj = root.getChild("longitude");//经度
		Element latitudeObj = root.getChild("latitude");//纬度
		Element attendancesourceObj = root.getChild("attendancesource");//签到签退
		Element pictureObj = root.getChild("picture");//图片地址
		Element remarkObj = root.getChild("remark");//备注
		// Turning absent elements into "" means the service gets empty strings rather than nulls
		// for missing fields.
		String domain = domainObj == null ?"":domainObj.getValue();
		String userId = userIdObj == null ?"":userIdObj.getValue();
		String userName = userNameObj == null ?"":userNameObj.getValue();
		String orgId = orgIdObj == null ?"":orgIdObj.getValue();
		String orgName = orgNameObj == null ?"":orgNameObj.getValue();
		String orgIdString = orgIdStringObj == null ?"":orgIdStringObj.getValue();
		String presentTime = presentTimeObj == null ?"":presentTimeObj.getValue();
		String presentAddress = presentAddressObj == null ?"":presentAddressObj.getValue();
		String longitude = longitudeObj == null ?"":longitudeObj.getValue();
		String latitude = latitudeObj == null ?"":latitudeObj.getValue();
		String attendancesource = attendancesourceObj == null ?"":attendancesourceObj.getValue();
		String picture = pictureObj == null ?"":pictureObj.getValue();
		String remark = remarkObj == null ?"":remarkObj.getValue();
		
		String flag=wxLoc.saveWxLocation(domain, userId, userName, orgId, orgName,
				orgIdString, presentTime, presentAddress, longitude,
				latitude, attendancesource,picture,remark);
				
		// The literal comes first so a null flag counts as a failure instead of throwing; any flag
		// other than "0" is reported as a save failure.
		if("0".equals(flag)){
			setMessage("1", "保存成功");
		} else {
			setMessage("0", "保存失败");
		}
		return result;
	}
	/**
	 * Builds a one-day summary for the user: date, name, record value and a small photo path.
	 */
	public String loadWxLocation(){
		String result = "";
		Element root = doc.getRootElement();
		Element domainObj = root.getChild("domain");
		Element userIdObj = root.getChild("userId");
		Element userNameObj = root.getChild("userName");
		Element presentTimeObj = root.getChild("presentTime");
		String domain = domainObj == null ?"":domainObj.getValue();
		String userId = userIdObj == null ?"":userIdObj.getValue();
		String userName = userNameObj == null ?"":userNameObj.getValue();
		String presentTime = presentTimeObj == null ?"":presentTimeObj.getValue();

		try {
			WXLocationService  wxser =new WXLocationService();
			// This overload takes a user id and a time and returns a single record object, or null
			// when there is none.
			WxWorkAttendancePO vo = wxser.myAttendance(userId, presentTime);
			String photo = wxser.queryPhoto(userId);
			// A null photo from queryPhoto would throw here, and the catch below then reports a
			// query error; a non-empty path is converted to its small-size variant.
			if(!photo.equals("")){
				photo = CutPhotoSize.getFilePathOrNameSmall(photo);	
			}
			if(vo!=null){
				// Keeps only the first 10 characters of a longer value, so a "yyyy-MM-dd HH:mm:ss"
				// timestamp becomes its "yyyy-MM-dd" date part.
				presentTime = vo.getPresentTime().toString().length()>10?vo.getPresentTime().toString().substring(0,10):vo.getPresentTime().toString();
				result+="<presentTime>"+presentTime+"</presentTime>";
				result+="<userName>"+vo.getUserName()+"</userName>";
				result+="<record>"+vo.getRecord()+"</record>";
				result+="<photo>"+photo+"</photo>";
			}else{
				// With no stored record, the reply echoes the requested time and user name and
				// reports record 0.
				presentTime = presentTime.length()>10?presentTime.substring(0,10):presentTime;
				result+="<presentTime>"+presentTime+"</presentTime>";
				result+="<userName>"+userName+"</userName>";
				result+="<record>0</record>";
				result+="<photo>"+photo+"</photo>";
			}
			setMessage("1","正常");
		} catch (Exception e) {
			setMessage("0","查询出错");
		}
		return result;
	}
	/**
	 * Returns one page of the user's attendance rows, each shown as date, record and id, followed
	 * by the total count.
	 */
	public String myAttendance(){
		String result = "";
		Element root = doc.getRootElement();
		Element domainObj = root.getChild("domain");
		Element userIdObj = root.getChild("userId");
		Element currentPageObj = root.getChild("currentPage");
		Element pageSizeObj = root.getChild("pageSize");
		Element isPagingObj = root.getChild("isPaging");
		String domain = domainObj==null? "":domainObj.getValue();
		String userId = userIdObj==null? "":userIdObj.getValue();
		String currentPage = currentPageObj==null? "":currentPageObj.getValue();
		String pageSize = pageSizeObj==null? "":pageSizeObj.getValue();
		String isPaging = isPagingObj==null? "":isPagingObj.getValue();

		try {
			WXLocationService wxser = new WXLocationService();
			List list = wxser.myAttendance(userId, currentPage, pageSize, isPaging);
			List l = (List)list.get(0);
			String total=list.get(1).toString();
			// With no rows, the reply is an empty string with a success message and no recordCount
			// element.
			if(l != null && l.size()>0){
				result+="<list>";
				for(int i=0;i<l.size();i++){
				// Each row is an Object[] holding the time, record and id at positions 0 to 2.
				Object[] obs = (Object[])l.get(i);
				result+="<attendanceList><presentTime>"+(String.valueOf(obs[0]).length()>10?String.valueOf(obs[0]).substring(0,10):String.valueOf(obs[0]))+"</presentTime>";
				result+="<record>"+String.valueOf(obs[1])+"</record>";
				result+="<id>"+String.valueOf(obs[2])+"</id></attendanceList>";
				}
				result+="</list>";
				result+="<recordCount>"+total+"</recordCount>";
			}
			setMessage("1","正常");
		} catch (Exception e) {
			setMessage("0","查询出错");
		}
		return result;
		
	}
	/**
	 * Lists the entries under one attendance record, but only when that record belongs to the
	 * requesting user.
	 */
	public String myAttendanceDetail(){
		String result = "";
		Element root = doc.getRootElement();
		Element domainObj = root.getChild("domain");
		Element userIdObj = root.getChild("userId");
		Element idObj = root.getChild("id");
		Element currentPageObj = root.getChild("currentPage");
		Element pageSizeObj = root.getChild("pageSize");
		Element isPagingObj = root.getChild("isPaging");
		String domain = domainObj==null? "":domainObj.getValue();
		String userId = userIdObj==null? "":userIdObj.getValue();
		String id = idObj==null? "":idObj.getValue();
		String currentPage = currentPageObj==null? "":currentPageObj.getValue();
		String pageSize = pageSizeObj==null? "":pageSizeObj.getValue();
		String isPaging = isPagingObj==null? "":isPagingObj.getValue();

		try {
			WXLocationService wxser = new WXLocationService();
			Map varMap = new HashMap();
			// An empty or non-numeric id makes the Long constructor throw, and the caught
			// exception sets the failure message.
			varMap.put("id", new Long(id));
			varMap.put("userId", userId);
			//只给出userId本人签到记录的明细
			if(new Dbutil().getFirstDataByHQL("select po.id from com.cytenia.ezoffice.wxlocation.po.WxWorkAttendancePO po where po.id=:id and po.userId=:userId", varMap) == null){
				setMessage("1","正常");
				return result;
			}
			List list = wxser.myAttendanceDetail(id, currentPage, pageSize, isPaging);
			List l = (List)list.get(0);
			String total=list.get(1).toString();
			if(l != null && l.size()>0){
				result+="<list>";
				for(int i=0;i<l.size();i++){
				Object[] obs = (Object[])l.get(i);
				// Keeps the characters from index 10 onward, so "yyyy-MM-dd HH:mm:ss" yields "
				// HH:mm:ss" with its leading space; values of 10 characters or fewer pass through
				// unchanged.
				result+="<detailList><presentTime>"+(String.valueOf(obs[0]).length()>10?String.valueOf(obs[0]).substring(10,String.valueOf(obs[0]).length()):String.valueOf(obs[0]))+"</presentTime>";
				// escapeXml10 turns characters such as &, < and > into entities, so free text from
				// the database cannot break the fragment's structure.
				result+="<address>"+StringEscapeUtils.escapeXml10(String.valueOf(obs[1]))+"</address>";
				result+="<picture>"+StringEscapeUtils.escapeXml10(String.valueOf(obs[2]))+"</picture>";
				result+="<remark>"+StringEscapeUtils.escapeXml10(String.valueOf(obs[3]))+"</remark></detailList>";
				}
				result+="</list>";
				result+="<recordCount>"+total+"</recordCount>";
			}
			setMessage("1","正常");
		} catch (Exception e) {
			setMessage("0","查询出错");
		}
		return result;
	}
	/**
	 * Returns one page of the user's check-in and check-out history, with five columns per row.
	 */
	public String getHistoryDetail(){
		String result = "";
		Element root = doc.getRootElement();
		Element domainObj = root.getChild("domain");
		Element userIdObj = root.getChild("userId");
		Element currentPageObj = root.getChild("currentPage");
		Element pageSizeObj = root.getChild("pageSize");
		Element isPagingObj = root.getChild("isPaging");
		String domain = domainObj==null? "":domainObj.getValue();
		String userId = userIdObj==null? "":userIdObj.getValue();
		String currentPage = currentPageObj==null? "":currentPageObj.getValue();
		String pageSize = pageSizeObj==null? "":pageSizeObj.getValue();
		String isPaging = isPagingObj==null? "":isPagingObj.getValue();

		try {
			WXLocationService wxser = new WXLocationService();
			List list = wxser.getHistoryDetail(userId, currentPage, pageSize, isPaging);
			List l = (List)list.get(0);
			String total=list.get(1).toString();//总记录数
			if(l != null && l.size()>0){
				result+="<list>";
				for(int i=0;i<l.size();i++){
				Object[] obs = (Object[])l.get(i);
				// Unlike the other list methods, this one passes the time through whole instead of
				// cutting it to a date or a time.
				result+="<detailList><presentTime>"+String.valueOf(obs[0])+"</presentTime>";//签到或签退日期
				result+="<address>"+StringEscapeUtils.escapeXml10(String.valueOf(obs[1]))+"</address>";//签到或签退地址
				result+="<picture>"+StringEscapeUtils.escapeXml10(String.valueOf(obs[2]))+"</picture>";//图像地址
				result+="<remark>"+StringEscapeUtils.escapeXml10(String.valueOf(obs[3]))+"</remark>";//签到签退备注
				// Column 4 carries the user name, which closes each detailList entry.
				result+="<userName>"+StringEscapeUtils.escapeXml10(String.valueOf(obs[4]))+"</userName></detailList>";//用户名
				}
				result+="</list>";
				// recordCount is the total across all pages, taken from index 1 of the service
				// result, not the size of this page.
				result+="<recordCount>"+total+"</recordCount>";
			}
			setMessage("1","正常");
		} catch (Exception e) {
			setMessage("0","查询出错");
		}
		return result;
	}
}
