/*
 * Records and reports mobile attendance punches from the XML request document held by the
 * AbstractParse base. Each public method reads child elements of the document root and queries or
 * saves through CommonBD. It then calls setMessage with a "1"/"0" status and returns a flag or an
 * XML fragment. sign and checkSignIn use the hr_kq tables, keyed by the user's kq_code looked up
 * from hr_kq_user. The evo methods use evo_work_attendance, keyed by domain and empid. Text
 * spliced into SQL goes through quoteText, and numeric ids go through Long.valueOf.
 */
package com.cytenia.service.parse;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.hrm.kq.po.KQRecordImpPO;
import com.cytenia.ezoffice.microblog.util.CutPhotoSize;
import com.cytenia.ezoffice.wxlocation.po.EvoWorkAttendancePO;
import com.cytenia.service.api.wxlocation.WXLocationService;
import com.cytenia.service.common.AbstractParse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

public class AttendanceParse extends AbstractParse {
	public AttendanceParse(Document doc) {
		super(doc);
	}
	// 签到
	public String sign(){
		// Returns "1" only when the new record was saved. The same kind of record is reported as a
		// sign-in when it is the first of the day for that kq_code, and as a sign-out otherwise.
		String result="0";
		Element docRoot = this.doc.getRootElement();
		Element domain = docRoot.getChild("domain");
		Element createOrgId = docRoot.getChild("createOrgId");
		
		String _domain = domain.getValue();
		String _createOrgId = createOrgId.getValue();
		String status = "0";	//考勤结果
		
		Date _dt = new Date();
		// Formatting to minute precision and then parsing back drops seconds and milliseconds, so
		// the stored kq_date is the current time truncated to the minute. The parse cannot fail on
		// text this formatter produced.
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String dt = sdf2.format(_dt);
		try {
			_dt = sdf2.parse(dt);
		} catch (ParseException e) {
		}
		
		Element empId = docRoot.getChild("empId");
		Element empName = docRoot.getChild("empName");
		
		String _empId = empId.getValue();
		String _empName = empName.getValue();
		
		CommonBD bd = new CommonBD();
		// Long.valueOf throws NumberFormatException for a non-numeric empId; this is outside any
		// try, so it leaves the method. A failed lookup below only leaves kq_code as "".
		String getKqCodeSql = "select t.kq_code from hr_kq_user t where t.emp_id="+Long.valueOf(_empId);
		String _kq_code = "";
		
		try {
			_kq_code = bd.getSingleValue(getKqCodeSql);
		} catch (Exception e) {
		}
		
		
		String _map_position = "";
		
		// map_position is optional; when the element is absent the record stores "".
		if(docRoot.getChild("map_position")!=null&&docRoot.getChild("map_position").getValue()!=null){
			_map_position = docRoot.getChild("map_position").getValue();
		}
		
		KQRecordImpPO po = new KQRecordImpPO();
		po.setCreateOrgId(new Long(_createOrgId));
		po.setCreateUserId(new Long(_empId));
		po.setDomainId(new Long(_domain));
		po.setKqCode(_kq_code);
		po.setKqDate(_dt);
		po.setMap_position(_map_position);
		po.setStatus(status);
		po.setUserName(_empName);
		
		Long resultId = null;
		
		// Counts today's rows for this kq_code and domain; dt.substring(0, 10) keeps the
		// yyyy-MM-dd part of the yyyy-MM-dd HH:mm text. The default query uses to_char, and the
		// branches below swap in SQL Server's CONVERT style 23 or MySQL's date_format. Each
		// produces the same yyyy-MM-dd text for the comparison.
		String getCountsql = "select count(t.id) from hr_kq_record_imp t where t.kq_code='"+quoteText(_kq_code)+"' and t.domain_id="+Long.valueOf(_domain)+"   and to_char(t.kq_date,'yyyy-MM-dd') = '"+dt.substring(0, 10)+"' ";
		String database = SystemCommon.getDatabaseType().toLowerCase();
		if(database.indexOf("sqlserver")>-1){
			getCountsql="select count(t.id) from hr_kq_record_imp t where t.kq_code='"+quoteText(_kq_code)+"' and t.domain_id="+Long.valueOf(_domain)+"   and CONVERT(varchar(100), t.kq_date, 23) = '"+dt.substring(0, 10)+"' ";
		}
		else if(database.indexOf("mysql")>-1){
			getCountsql="select count(t.id) from hr_kq_record_imp t where t.kq_code='"+quoteText(_kq_code)+"' and t.domain_id="+Long.valueOf(_domain)+"   and date_format(t.kq_date,'%Y-%m-%d') = '"+dt.substring(0, 10)+"' ";
		}
		String _mark = "0";
		// The count must run before savePO. Otherwise the record just saved would be counted, and
		// the first punch of the day would be reported as a sign-out. A failed query leaves _mark
		// at "0".
		try {
			_mark = bd.getSingleValue(getCountsql);
		} catch (Exception e) {
		}
		try {
			resultId = bd.savePO(po, "");
		} catch (Exception e) {
		}
		
		// A save exception leaves resultId null and lands here. For example, a count of "2" with
		// no id gives the sign-out failure message.
		if(resultId==null){
			if(_mark.equals("0")){
				setMessage("0","签到失败");
			}
			else{
				setMessage("0","签退失败");
			}
		}
		else{
			if(_mark.equals("0")){
				setMessage("1","签到成功");
			}
			else{
				setMessage("1","签退成功");
			}
			result="1";
		}
		
		return result;
	}
	
	// 签到前检查
	public String checkSignIn(){
		// Returns "1" when the user has any hr_kq_record_imp row today and "0" otherwise. Any
		// failure in either lookup leaves the mark at "0", so the answer falls back to not signed
		// in.
		String result="";
		Element docRoot = this.doc.getRootElement();
		Element domain = docRoot.getChild("domain");
		Date _dt = new Date();
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		String dt = sdf2.format(_dt);
		String _domain = domain.getValue();
		
		Element empId = docRoot.getChild("empId");
		
		String _empId = empId.getValue();
		
		CommonBD bd = new CommonBD();
		String _kq_code = "";
		
		try {
			String getKqCodeSql = "select t.kq_code from hr_kq_user t where t.emp_id="+Long.valueOf(_empId);
			_kq_code = bd.getSingleValue(getKqCodeSql);
		} catch (Exception e) {
		}
		String _mark = "0";
		
		try {
			// Uses the same dialect switch as sign, but compares against today's date formatted
			// directly as yyyy-MM-dd.
			String getCountsql = "select count(t.id) from hr_kq_record_imp t where t.kq_code='"+quoteText(_kq_code)+"' and t.domain_id="+Long.valueOf(_domain)+"   and to_char(t.kq_date,'yyyy-MM-dd') = '"+dt+"' ";
			String database = SystemCommon.getDatabaseType().toLowerCase();
			if(database.indexOf("sqlserver")>-1){
				getCountsql="select count(t.id) from hr_kq_record_imp t where t.kq_code='"+quoteText(_kq_code)+"' and t.domain_id="+Long.valueOf(_domain)+"   and CONVERT(varchar(100), t.kq_date, 23) = '"+dt+"' ";
			}
			else if(database.indexOf("mysql")>-1){
				getCountsql="select count(t.id) from hr_kq_record_imp t where t.kq_code='"+quoteText(_kq_code)+"' and t.domain_id="+Long.valueOf(_domain)+"   and date_format(t.kq_date,'%Y-%m-%d') = '"+dt+"' ";
			}
			_mark = bd.getSingleValue(getCountsql);
		} catch (Exception e) {
		}
		if(_mark.equals("0")){
			result="0";
			setMessage("0","未签到");
		}
		else{
			result="1";
			setMessage("1","已签到");
		}
		return result;
	}
	// 获取签到记录列表
	public String getLocationList(){
		// Builds one locationList element per record on the requested page. It then appends the
		// page offset, the total count, and the name and small photo taken from the first row. An
		// empty page yields "" with a normal status.
		String result="";
		Element docRoot = this.doc.getRootElement();
		Element domain = docRoot.getChild("domain");
		Element userId = docRoot.getChild("userId");
		Element username = docRoot.getChild("username");
		Element orgId = docRoot.getChild("orgId");
		Element pagerOffset = docRoot.getChild("pagerOffset");//页数
		
		String _domain = domain.getValue();	//域编号
		String _userId = userId.getValue();	//用户编号
		String _username = username.getValue();
		String _orgId = orgId.getValue();
		String _pagerOffset = pagerOffset.getValue();
		
		try {
			CommonBD bd = new CommonBD();
			// The count covers all of the user's records, not just this page, so the client can
			// work out paging.
			String querySql = "select count(t.id) from hr_kq_record_imp t where t.create_user_id="+Long.valueOf(_userId);
			int recordCount  = Integer.parseInt(bd.queryTotalCount(querySql));
			// Uses entity class and property names rather than table columns, joining the employee
			// to obtain the photo. Row columns are 0 name, 1 time, 2 position and 3 photo.
			String sql = "select t.userName,t.kqDate,t.map_position,e.empLivingPhoto from com.cytenia.ezoffice.hrm.kq.po.KQRecordImpPO t,com.cytenia.org.vo.usermanager.EmployeeVO e where t.createUserId=e.empId and t.createUserId="+Long.valueOf(_userId)+" order by t.kqDate desc";
			List list = bd.queryLocationList(sql, _pagerOffset);
				
			int listSize = 0;

			if (list != null && list.size() > 0) { // 列表
				Object[] obj = (Object[]) list.get(0);
				String locationusername = String.valueOf(obj[0]);
				String empPhoto = CutPhotoSize.getFilePathOrNameSmall(String.valueOf(obj[3]));
				listSize = list.size();
				
				for (int i = 0; i < listSize; i++) {
					Object[] object = (Object[]) list.get(i);
					result += "<locationList><locationAddress>" + String.valueOf(object[2])+"</locationAddress>";
					result += "<locationTime>" + String.valueOf(object[1])+"</locationTime></locationList>";
				}
				result = result+"<pagerOffset>"+_pagerOffset+"</pagerOffset><recordCount>"+recordCount+"</recordCount><empLivingPhoto>"+empPhoto+"</empLivingPhoto><username>"+locationusername+"</username >";
			}

			setMessage("1","正常");
		} catch (Exception e) {
			e.printStackTrace();
			setMessage("0","查询出错");
		}
		return result;
	}
	/**
	 * 获取当天签到状态
	 */
	public String evoCheckSignIn(){
		// Picks today's rows by matching sign_date against today's yyyy-MM-dd anywhere in its
		// text, which is the prefix of the yyyy-MM-dd HH:mm:ss value that evoSign writes. Rows are
		// ordered newest first.
		String result="";
		Element docRoot = this.doc.getRootElement();
		Element domain = docRoot.getChild("domain");
		Date _dt = new Date();
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		String dt = sdf2.format(_dt);
		String _domain = domain.getValue();
		
		Element empId = docRoot.getChild("empId");
		
		String _empId = empId.getValue();
		
		CommonBD bd = new CommonBD();
		
		String getSignStatusSql = "select t.sign_status from evo_work_attendance t where t.domain = '"+quoteText(_domain)+"' and t.empid = '"+quoteText(_empId)+"' and t.sign_date like '%"+dt+"%' order by t.sign_date desc";
		
		
		String _singStatus;
		try {
			_singStatus = bd.getSingleValue(getSignStatusSql);
			//无记录时默认为1
			if ("".equals(_singStatus)) {
				_singStatus = "1";
			}
			result += "<isSign>"+_singStatus+ "</isSign>";
			setMessage("1","查询成功");
		} catch (Exception e) {
			setMessage("0","查询失败");
			e.printStackTrace();
		}
		
		return result;
	}
	/**
	 * 签到
	 */
	public String evoSign(){
		// Always returns ""; the outcome is carried only by setMessage. The client supplies
		// signStatus, and the server stamps the current time at second precision. A null id, -1 or
		// an exception from savePO all count as failure.
		String result="";
		Element docRoot = this.doc.getRootElement();
		Element domain = docRoot.getChild("domain");
		String _domain = domain.getValue();
		Date curtime = new Date();
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String signDate = sdf2.format(curtime);
		Element empId = docRoot.getChild("empId");
		Element empName = docRoot.getChild("empName");
		Element createOrgId = docRoot.getChild("createOrgId");
		Element map_position = docRoot.getChild("map_position");
		Element signStatus = docRoot.getChild("signStatus");
		
		String _empId = empId.getValue();
		String _empName = empName.getValue();
		String _createOrgId = createOrgId.getValue();
		String _map_position = map_position.getValue();
		String _signStatus = signStatus.getValue();
			
		CommonBD bd = new CommonBD();
		EvoWorkAttendancePO evoWorkPO = new EvoWorkAttendancePO();
		evoWorkPO.setCreateOrgId(_createOrgId);
		evoWorkPO.setDomain(_domain);
		evoWorkPO.setEmpId(_empId);
		evoWorkPO.setEmpName(_empName);
		evoWorkPO.setMapPosition(_map_position);
		evoWorkPO.setSignDate(signDate);
		evoWorkPO.setSignStatus(_signStatus);
		Long resultId = null;
		try {
			resultId = bd.savePO(evoWorkPO, "");
			if (resultId == null || resultId == -1l) {
				setMessage("0","签到失败");
			} else {
				setMessage("1","签到成功");
			}
		} catch (Exception e) {
			setMessage("0","签到失败");
			e.printStackTrace();
		}
		
		return result;
	}
	/**
	 * 获取用户打卡记录
	 */
	public String evoGetLocationList(){
		// Returns a page of the user's evo_work_attendance punches. Today's date and the page
		// offset are passed to WXLocationService, while the count here covers all of the user's
		// records in the domain. Row columns used are 2 time, 3 address, 4 status and 5 photo.
		String result="";
		Element docRoot = this.doc.getRootElement();
		Element domain = docRoot.getChild("domain");
		String _domain = domain.getValue();	//域编号
		Date _dt = new Date();
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		String signDate = sdf2.format(_dt);
		Element userId = docRoot.getChild("userId");
		Element username = docRoot.getChild("username");
		Element pagerOffset = docRoot.getChild("pagerOffset");//页数

		String _userId = userId.getValue();	//用户编号
		String _username = username.getValue();
		String _pagerOffset = pagerOffset.getValue();
		try {
			WXLocationService wxLocationService = new WXLocationService();
			String sqlCount = "select count(t.id) from evo_work_attendance t where t.domain = '"+quoteText(_domain)+"' and t.empid = '"+ quoteText(_userId)+"'";
			CommonBD bd = new CommonBD();
			String recordCount  = bd.getSingleValue(sqlCount);
			List list=wxLocationService.evoGetLocationList(_userId,_domain,_pagerOffset,signDate);
			
			String empLivingPhoto = "";
			if (list != null && list.size() > 0) { // 列表
				for (int i = 0; i < list.size(); i++) {
					Object[] object = (Object[]) list.get(i);
					result += "<locationList><locationAddress>" + String.valueOf(object[3]) + "</locationAddress>";
					result += "<locationTime>" + String.valueOf(object[2]) + "</locationTime>";
					result += "<signStatus>" + String.valueOf(object[4]) + "</signStatus></locationList>";
					// Only the first row's photo is used. A null photo gives an empty element
					// rather than the text null.
					if (i==0) {
						empLivingPhoto = object[5]==null?"":CutPhotoSize.getFilePathOrNameSmall(object[5]+"");
					}
				}
				result = result + "<pagerOffset>" + _pagerOffset + "</pagerOffset><recordCount>" + recordCount + "</recordCount>" +
						"<empLivingPhoto>" + empLivingPhoto + "</empLivingPhoto><username>" + _username+ "</username>";
			}
			setMessage("1","查询成功");
		} catch (Exception e) {
			setMessage("0","查询出错");
		}
		return result;
	}

	/**
	 * Escapes text for a single-quoted SQL literal by doubling each quote, so O'Neil becomes
	 * O''Neil. On MySQL, where a backslash escapes inside literals, each backslash is doubled as
	 * well, so a\b becomes a\\b. Null comes back as null, which string concatenation turns into
	 * the text null.
	 */
	private static String quoteText(String value) {
		if (value == null) {
			return null;
		}
		String escaped = value;
		if (SystemCommon.getDatabaseType().toLowerCase().indexOf("mysql") > -1) {
			escaped = escaped.replace("\\", "\\\\");
		}
		return escaped.replace("'", "''");
	}
}
