/*
 * Turns XML requests into calls on the vehicle services and builds XML fragments from the results.
 * Each public method reads named children of the root of the JDOM document given to the
 * constructor, usually taking a missing child as "". It then calls VoitureService,
 * VoitureManagerBD or VehicleBD and records a status code "1" or "0" with a message through
 * setMessage. It returns a fragment string, which is often empty. Form methods describe each field
 * with a label tag, value, hiddenval, an optional dataList and mustfilled, while DateFormat,
 * DateFormat1 and ToDateTime convert the date and time values the other methods exchange.
 */
package com.cytenia.service.parse;

import com.cytenia.ezoffice.vehicle.bd.VehicleBD;
import com.cytenia.ezoffice.vehicle.po.VehicleApplyUseCarTimePO;
import com.cytenia.ezoffice.vehicle.po.VehicleCarApplyPO;
import com.cytenia.ezoffice.voiture.bd.VoitureManagerBD;
import com.cytenia.ezoffice.voiture.po.VoitureApplyPO;
import com.cytenia.ezoffice.voiture.po.VoitureAuditingPO;
import com.cytenia.ezoffice.voiture.po.VoitureCancelPO;
import com.cytenia.ezoffice.voiture.po.VoiturePO;
import com.cytenia.service.api.voiture.VoitureService;
import com.cytenia.service.common.AbstractParse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Each instance serves one request document, and methods are independent apart from the voiturePO
 * field. Every method reports its outcome through setMessage ("1" success, "0" failure) before
 * returning its fragment.
 */
public class VoitureParse extends AbstractParse {

	/**
	 * Holds the vehicle loaded by getVoitureModInfo or getVoitureViewInfo for the apply being
	 * shown. Only its name is read, and it keeps the last loaded vehicle for later calls on the
	 * same instance.
	 */
	private VoiturePO voiturePO = null;
	
	/**
	 * The document is kept by AbstractParse and read back as this.doc by every method below.
	 */
	public VoitureParse(Document doc) {
		super(doc);
	}

	/**
	 * 获得车辆申请信息
	 * @return
	 */
	public String getVoitureApplyInfo() {
		//读取XML文件
		Element rootElement = this.doc.getRootElement();
		// 获得外域id
		Element domainElement = rootElement.getChild("domain");
		// Unlike the other methods, domain and workId are read without a null check; getChild
		// returns null for a missing child, so a request lacking either element throws a
		// NullPointerException here.
		String domain = domainElement.getValue();
		Element workId = rootElement.getChild("workId");
		String workflowId = workId.getValue();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Map m = new HashMap();
		m.put("workId", workflowId);
		VoitureService voitureService = new VoitureService();
		// The service looks the apply up by workflow id. A null map is the only failure signal,
		// and any non-null map is reported as success even if keys are missing.
		Map map = voitureService.getVoitureApplyInfo(m);
		String xmlStr = "";
		if (map == null) {
			this.setMessage("0", "获取车辆申请信息失败");
		} else {
			this.setMessage("1", "获取车辆申请信息成功");
			// String.valueOf turns an absent key into the text "null", which is escaped and
			// written. The id, date and time fields below are appended as they come, so an absent
			// key there also yields "null".
			xmlStr += "<voitureName>" + StringEscapeUtils.escapeXml10(String.valueOf(map.get("voitureName"))) + "</voitureName>";
			xmlStr += "<voitureId>" + map.get("voitureId") + "</voitureId>";
			xmlStr += "<orgName>" + StringEscapeUtils.escapeXml10(String.valueOf(map.get("orgName"))) + "</orgName>";
			xmlStr += "<orgId>" + map.get("orgId") + "</orgId>";
			xmlStr += "<empName>" + StringEscapeUtils.escapeXml10(String.valueOf(map.get("empName"))) + "</empName>";
			xmlStr += "<empId>" + map.get("empId") + "</empId>";
			xmlStr += "<destination>" + StringEscapeUtils.escapeXml10(String.valueOf(map.get("destination"))) + "</destination>";
			xmlStr += "<personNum>" + StringEscapeUtils.escapeXml10(String.valueOf(map.get("personNum"))) + "</personNum>";
			xmlStr += "<genchePerson>" + StringEscapeUtils.escapeXml10(String.valueOf(map.get("genchePerson"))) + "</genchePerson>";
			xmlStr += "<motorMan>" + StringEscapeUtils.escapeXml10(String.valueOf(map.get("motorMan"))) + "</motorMan>";
			xmlStr += "<showTime>" + map.get("showTime") + "</showTime>";
			xmlStr += "<startDate>" + map.get("startDate") + "</startDate>";
			xmlStr += "<endDate>" + map.get("endDate") + "</endDate>";
			xmlStr += "<startTime>" + map.get("startTime") + "</startTime>";
			xmlStr += "<endTime>" + map.get("endTime") + "</endTime>";
			xmlStr += "<voitureStyle>" + StringEscapeUtils.escapeXml10(String.valueOf(map.get("voitureStyle"))) + "</voitureStyle>";
			xmlStr += "<reason>" + StringEscapeUtils.escapeXml10(String.valueOf(map.get("reason"))) + "</reason>";
			xmlStr += "<remark>" + StringEscapeUtils.escapeXml10(String.valueOf(map.get("remark"))) + "</remark>";
		}
		// Returns "" on failure, so callers must read the status set through setMessage rather
		// than test the string.
		return xmlStr;
	}

	/**
	 * 获取新发起车辆申请流程表单详细信息
	 * @return String
	 */
	public String getVoitureNewInfo() {
		Element rootElement = this.doc.getRootElement();
		Element user = rootElement.getChild("userId");
		// Missing children default to "" and are passed on to listVoiture and the form as they
		// are.
		String userId = user == null ? "" : user.getValue();
		user = rootElement.getChild("username");
		String username = user == null ? "" : user.getValue();
		user = rootElement.getChild("orgId");
		String orgId = user == null ? "" : user.getValue();
		user = rootElement.getChild("orgIdString");
		String orgIdString = user == null ? "" : user.getValue();
		user = rootElement.getChild("orgname");
		String orgname = user == null ? "" : user.getValue();
		Element domain = rootElement.getChild("domain");
		String domainId = domain == null ? "" : domain.getValue();

		// state starts at 1 and nothing lowers it before the check, so the branch always runs;
		// only an empty vehicle list sets it to 0.
		int state = 1;
		String message = "正常";
		StringBuffer xml = new StringBuffer();

		// 1成功0是失败
		if (state > 0) {
			VoitureManagerBD vmbd = new VoitureManagerBD();
			// Each row is read as an Object[] whose index 0 is the vehicle id, 1 its display name
			// and 2 its driver, as the loop below writes them into hiddenval, showval and
			// motorMan.
			List voitureList = vmbd.listVoiture("0", domainId, userId, orgId, orgIdString);
			if (voitureList != null && voitureList.size() > 0) {
				message = "获取新发起车辆申请流程表单详细信息成功";
				// Each field opens with a tag named after the element the client sends back,
				// holding the label text. value and hiddenval carry a prefilled display value and
				// id, dataList the choices, and mustfilled 1 marks a required field.
				xml.append("<fieldList><field>");
				// 车辆名称
				xml.append("<voitureName>车辆名称</voitureName><dataList>");
				for (int i = 0; i < voitureList.size(); i++) {
					Object[] obj = (Object[]) voitureList.get(i);
					xml.append("<val><showval>").append(obj[1]).append("</showval>")
						.append("<hiddenval>").append(obj[0]).append("</hiddenval>")
						.append("<motorMan>").append(obj[2]).append("</motorMan></val>");
				}
				xml.append("</dataList><mustfilled>1</mustfilled></field>");
				// 申请部门
				xml.append("<field><orgName>申请部门</orgName>");
				xml.append("<value>").append(orgname).append("</value>");
				xml.append("<hiddenval>").append(orgId).append("</hiddenval>");
				xml.append("<mustfilled>0</mustfilled></field>");
				// 申请人
				xml.append("<field><empName>申请人</empName>");
				xml.append("<value>").append(username).append("</value>");
				xml.append("<hiddenval>").append(userId).append("</hiddenval>");
				xml.append("<mustfilled>1</mustfilled></field>");
				// 目的地
				xml.append("<field><destination>目的地</destination>");
				xml.append("<mustfilled>0</mustfilled></field>");
				// 跟车人数
				xml.append("<field><personNum>跟车人数</personNum>");
				xml.append("<mustfilled>0</mustfilled></field>");
				// 跟车人
				xml.append("<field><genchePerson>跟车人</genchePerson>");
				xml.append("<mustfilled>0</mustfilled></field>");
				// 司机
				xml.append("<field><motorMan>司机</motorMan>");
				xml.append("<mustfilled>0</mustfilled></field>");
				// 预计用车开始时间
				xml.append("<field><startDate>预计用车开始时间</startDate>");
				xml.append("<mustfilled>1</mustfilled></field>");
				// 预计用车结束时间
				xml.append("<field><endDate>预计用车结束时间</endDate>");
				xml.append("<mustfilled>1</mustfilled></field>");
				// 用车类型
				xml.append("<field><voitureStyle>用车类型</voitureStyle><dataList>");
				xml.append("<val>").append("<showval>普通用车</showval>").append("<hiddenval>1</hiddenval></val>");
				xml.append("<val>").append("<showval>接待用车</showval>").append("<hiddenval>2</hiddenval></val>");
				xml.append("<val>").append("<showval>大型活动用车</showval>").append("<hiddenval>3</hiddenval></val>");
				xml.append("<val>").append("<showval>其他用车</showval>").append("<hiddenval>4</hiddenval></val>");
				xml.append("</dataList><mustfilled>0</mustfilled></field>");
				// 事由
				xml.append("<field><reason>事由</reason>");
				xml.append("<mustfilled>0</mustfilled></field>");
				// 备注
				xml.append("<field><remark>备注</remark>");
				xml.append("<mustfilled>0</mustfilled></field></fieldList>");
			} else {
				state = 0;
				message = "获取新发起车辆申请流程表单详细信息失败";

			}
		}
		// The status is set exactly once, after the branch, from whatever state and message it
		// left.
		this.setMessage(state + "", message);
		return xml.toString();
	}

	/**
	 * 获取修改新发起车辆申请流程表单详细信息
	 * @return String
	 */
	public String getVoitureModInfo() {
		Element rootElement = this.doc.getRootElement();
		Element user = rootElement.getChild("workId");
		String workId = user == null ? "" : user.getValue();
		VoitureService voitureService = new VoitureService();
		// The form is located by workflow id, which the service converts to the apply id that
		// loadVoitureApply expects.
		String applyId = voitureService.getVoitureApplyIdByWorkId(workId);
		user = rootElement.getChild("orgIdString");
		String orgIdString = user == null ? "" : user.getValue();
		Element domain = rootElement.getChild("domain");
		String domainId = domain == null ? "" : domain.getValue();
		
		int state = 1;
		String message = "正常";
		StringBuffer xml = new StringBuffer();
		VoitureManagerBD vmbd = new VoitureManagerBD();
		VoitureApplyPO voitureApplyPO = vmbd.loadVoitureApply(applyId);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// If no apply is loaded the branch is skipped entirely, so the reply keeps state 1 and
		// message "正常" with an empty body.
		if (state > 0 && voitureApplyPO != null) {
			// Vehicles are listed for the applicant and department stored on the apply, not for
			// the caller, so the choices match those of the original applicant.
			List voitureList = vmbd.listVoiture("0", domainId, voitureApplyPO.getEmpId(), voitureApplyPO.getOrgId(), orgIdString);
			if (voitureList != null && voitureList.size() > 0) {
				message = "获取修改发起车辆申请流程表单详细信息成功";
				// The chosen vehicle is loaded separately to get its display name, since the apply
				// stores only the vehicle id.
				this.voiturePO = vmbd.loadVoiture(voitureApplyPO.getVoitureId().toString());
				xml.append("<fieldList><field>");
				// 车辆名称
				xml.append("<voitureName>车辆名称</voitureName>");
				xml.append("<value>").append(StringEscapeUtils.escapeXml10(voiturePO.getName())).append("</value>");
				xml.append("<hiddenval>").append(voitureApplyPO.getVoitureId()).append("</hiddenval>");
				xml.append("<dataList>");
				for (int i = 0; i < voitureList.size(); i++) {
					Object[] obj = (Object[]) voitureList.get(i);
					xml.append("<val><showval>").append(obj[1]).append("</showval>")
					.append("<hiddenval>").append(obj[0]).append("</hiddenval>")
					.append("<motorMan>").append(obj[2]).append("</motorMan></val>");
				}
				xml.append("</dataList></field>");
				// 申请部门
				xml.append("<field><orgName>申请部门</orgName>");
				xml.append("<value>").append(StringEscapeUtils.escapeXml10(voitureApplyPO.getOrgName())).append("</value>");
				xml.append("<hiddenval>").append(voitureApplyPO.getOrgId()).append("</hiddenval>");
				xml.append("</field>");
				// 申请人
				xml.append("<field><empName>申请人</empName>");
				xml.append("<value>").append(StringEscapeUtils.escapeXml10(voitureApplyPO.getEmpName())).append("</value>");
				xml.append("<hiddenval>").append(voitureApplyPO.getEmpId()).append("</hiddenval>");
				xml.append("</field>");
				// 目的地
				xml.append("<field><destination>目的地</destination>");
				xml.append("<value>").append(StringEscapeUtils.escapeXml10(voitureApplyPO.getDestination())).append("</value>");
				xml.append("</field>");
				// 跟车人数
				xml.append("<field><personNum>跟车人数</personNum>");
				xml.append("<value>").append(StringEscapeUtils.escapeXml10(voitureApplyPO.getPersonNum())).append("</value>");
				xml.append("</field>");
				// 跟车人
				xml.append("<field><genchePerson>跟车人</genchePerson>");
				xml.append("<value>").append(StringEscapeUtils.escapeXml10(voitureApplyPO.getGenchePerson())).append("</value>");
				xml.append("</field>");
				// 司机
				xml.append("<field><motorMan>司机</motorMan>");
				xml.append("<value>").append(StringEscapeUtils.escapeXml10(voitureApplyPO.getMotorMan())).append("</value>");
				xml.append("</field>");
				// 预计用车开始时间
				xml.append("<field><startDate>预计用车开始时间（日期）</startDate>");
				// The stored date is formatted with yyyy-MM-dd and the stored time string is
				// appended after a space, so a start time of "08:30" gives the date text followed
				// by " 08:30".
				xml.append("<value>").append(formatter.format(voitureApplyPO.getStartDate()) + " " + voitureApplyPO.getStartTime()).append("</value>");
				xml.append("</field>");
				// 预计用车结束时间
				xml.append("<field><endDate>预计用车结束时间（日期）</endDate>");
				xml.append("<value>").append(formatter.format(voitureApplyPO.getEndDate()) + " " + voitureApplyPO.getEndTime()).append("</value>");
				xml.append("</field>");
				// 用车类型
				String str = voitureApplyPO.getVoitureStyle();
				String voitureStyle = "";
				// A code outside 1 to 4 leaves the display text empty while the raw code still
				// goes into hiddenval and selects nothing in the list.
				if (str.equals("1")) {
					voitureStyle = "普通用车";
				} else if (str.equals("2")) {
					voitureStyle = "接待用车";
				} else if (str.equals("3")) {
					voitureStyle = "大型活动用车";
				} else if (str.equals("4")) {
					voitureStyle = "其他用车";
				}
				xml.append("<field><voitureStyle>用车类型</voitureStyle>");
				xml.append("<value>").append(voitureStyle).append("</value>");
				xml.append("<hiddenval>").append(str).append("</hiddenval><dataList>");
				xml.append("<val>").append("<showval>普通用车</showval>").append("<hiddenval>1</hiddenval></val>");
				xml.append("<val>").append("<showval>接待用车</showval>").append("<hiddenval>2</hiddenval></val>");
				xml.append("<val>").append("<showval>大型活动用车</showval>").append("<hiddenval>3</hiddenval></val>");
				xml.append("<val>").append("<showval>其他用车</showval>").append("<hiddenval>4</hiddenval></val>");
				xml.append("</dataList><mustfilled>0</mustfilled></field>");
				// 事由
				xml.append("<field><reason>事由</reason>");
				xml.append("<value>").append(StringEscapeUtils.escapeXml10(voitureApplyPO.getReason())).append("</value>");
				xml.append("<mustfilled>0</mustfilled></field>");
				// 备注
				xml.append("<field><remark>备注</remark>");
				xml.append("<value>").append(StringEscapeUtils.escapeXml10(voitureApplyPO.getRemark())).append("</value>");
				xml.append("<mustfilled>0</mustfilled></field></fieldList>");
			} else {
				state = 0;
				message = "获取修改发起车辆申请流程表单详细信息失败";
			}
		}
		this.setMessage(state + "", message);
		return xml.toString();
	}

	/**
	 * 发送车辆使用申请
	 * @return String
	 * @throws ParseException
	 */
	public String sendVoitureApply() throws java.text.ParseException {
		Element rootElement = this.doc.getRootElement();
		Element user = rootElement.getChild("voitureId");
		String voitureId = user == null ? "" : user.getValue();
		user = rootElement.getChild("orgId");
		String orgId = user == null ? "" : user.getValue();
		user = rootElement.getChild("orgName");
		String orgName = user == null ? "" : user.getValue();
		user = rootElement.getChild("empId");
		String empId = user == null ? "" : user.getValue();
		user = rootElement.getChild("empName");
		String empName = user == null ? "" : user.getValue();
		user = rootElement.getChild("destination");
		String destination = user == null ? "" : user.getValue();
		user = rootElement.getChild("personNum");
		String personNum = user == null ? "" : user.getValue();
		user = rootElement.getChild("genchePerson");
		String genchePerson = user == null ? "" : user.getValue();
		user = rootElement.getChild("motorMan");
		String motorMan = user == null ? "" : user.getValue();
		user = rootElement.getChild("startDate");
		String startDate = user == null ? "" : user.getValue();
		user = rootElement.getChild("startTime");
		String startTime = user == null ? "" : user.getValue();
		user = rootElement.getChild("endDate");
		String endDate = user == null ? "" : user.getValue();
		user = rootElement.getChild("endTime");
		String endTime = user == null ? "" : user.getValue();
		user = rootElement.getChild("voitureStyle");
		String voitureStyle = user == null ? "" : user.getValue();
		user = rootElement.getChild("reason");
		String reason = user == null ? "" : user.getValue();
		user = rootElement.getChild("remark");
		String remark = user == null ? "" : user.getValue();
		user = rootElement.getChild("domain");
		String domainId = user == null ? "" : user.getValue();
		// A blank or missing domain becomes "0" so Long.valueOf below gets a number. Any other
		// value must parse as a long or a NumberFormatException is thrown.
		domainId = "".equals(domainId.trim()) ? "0" : domainId.trim();

		VoitureApplyPO voitureApplyPO = new VoitureApplyPO();
		VoitureManagerBD vmbd = new VoitureManagerBD();
		voitureApplyPO.setDomainId(Long.valueOf(domainId));
		// New applies are saved as not workflow-driven and with status "1".
		voitureApplyPO.setIsWorkflow("0");
		// voitureId must be numeric; an empty or missing value throws NumberFormatException before
		// anything is saved.
		voitureApplyPO.setVoitureId(new Long(voitureId));
		voitureApplyPO.setMotorMan(motorMan);
		voitureApplyPO.setOrgId(orgId);
		voitureApplyPO.setOrgName(orgName);
		voitureApplyPO.setEmpId(empId);
		voitureApplyPO.setEmpName(empName);
		voitureApplyPO.setDestination(destination);
		voitureApplyPO.setPersonNum(personNum);
		voitureApplyPO.setGenchePerson(genchePerson);
		voitureApplyPO.setVoitureStyle(voitureStyle);
		voitureApplyPO.setReason(reason);
		voitureApplyPO.setRemark(remark);
		voitureApplyPO.setStatus("1");
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
		// Dates must be in yyyy-MM-dd form. A malformed value throws the ParseException the
		// signature declares, and nothing is saved.
		voitureApplyPO.setStartDate(formatter1.parse(startDate));
		voitureApplyPO.setEndDate(formatter1.parse(endDate));
		// Parsing and reformatting with HH:mm normalises the time, so "8:5" is stored as "08:05";
		// parse reads from the start and ignores any text after the minutes.
		voitureApplyPO.setStartTime(formatter.format(formatter.parse(startTime)));
		voitureApplyPO.setEndTime(formatter.format(formatter.parse(endTime)));
		// Formatting today with yyyy-MM-dd and parsing it back gives today's date at midnight, so
		// the fill date carries no time of day.
		voitureApplyPO.setFillDate(formatter1.parse(formatter1.format(new Date())));
		
		// An empty personNum, or one holding the literal text "null", is stored as "0".
		if ((voitureApplyPO.getPersonNum() == null || voitureApplyPO.getPersonNum().equals(""))
			|| voitureApplyPO.getPersonNum().equals("null")) {
			voitureApplyPO.setPersonNum("0");
		}
		
		// The save result is narrowed to int. A result of -1 is reported as failure, and any other
		// value is sent back to the client as infoid.
		int result = vmbd.saveVoitureApply(voitureApplyPO).intValue();
		
		StringBuffer xml = new StringBuffer();
		
		int state = 1;
		String message = "正常";
		
		// 1成功0是失败
		if (state > 0) {
			if (result != -1) {
				message = "发送车辆使用申请成功";
				xml.append("<infoid>").append(result).append("</infoid>");
			} else {
				state = 0;
				message = "发送车辆使用申请失败";
			}
		}
		this.setMessage(state + "", message);
		return xml.toString();
	}

	/**
	 * 审核车辆流程
	 * @return String
	 * @throws Exception
	 */
	public String voitureAuditing() throws Exception {
		Element rootElement = this.doc.getRootElement();
		Element user = rootElement.getChild("domain");
		String domainId = user == null ? "" : user.getValue();
		// A blank domain becomes "0", as in sendVoitureApply, because it is later passed to
		// Long.valueOf for a cancel record.
		domainId = "".equals(domainId.trim()) ? "0" : domainId.trim();
		user = rootElement.getChild("applyId");
		String applyId = user == null ? "" : user.getValue();
		user = rootElement.getChild("auditingAccount");
		String auditingAccount = user == null ? "" : user.getValue();
		user = rootElement.getChild("auditingStyle");
		String auditingStyle = user == null ? "" : user.getValue();
		user = rootElement.getChild("startDate");
		String startDate = user == null ? "" : user.getValue();
		user = rootElement.getChild("endDate");
		String endDate = user == null ? "" : user.getValue();

		// result takes the value of the update or save below, and -1 from either is reported as
		// failure.
		int result = -1;
		VoitureManagerBD bd = new VoitureManagerBD();
		// 判断车辆使用申请单是否已被审核过
		if (bd.isVoitureAuditingPO(applyId)) {
			VoitureAuditingPO vapo = new VoitureAuditingPO();
			// The previous style is captured before the record is changed, because the follow-up
			// steps depend on the change from the old style to the new one.
			String auditingStyle_old = bd.getVoitureAuditingPO(applyId).getAuditingStyle();
			vapo = bd.getVoitureAuditingPO(applyId);
			vapo.setAuditingAccount(auditingAccount);
			vapo.setAuditingStyle(auditingStyle);
			VoitureApplyPO vaPO = bd.getVoitureApplyPO(applyId);
			SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
			// The start and end dates sent with the audit replace those on the apply, in
			// yyyy-MM-dd form, or a ParseException is thrown before the update.
			vaPO.setStartDate(formatter1.parse(startDate));
			vaPO.setEndDate(formatter1.parse(endDate));
			vapo.setVoitureApplyPO(vaPO);
			result = bd.updateVoitureAudting(vapo, vapo.getId().toString());
			// 如果已审核过，原审核状态是不通过的，审核状态为通过的就取消之前的取消记录，并将之前申请的状态改回申请
			if (auditingStyle.equals("3")) {
				if (!auditingStyle_old.equals("3")) {
					VoitureCancelPO voitureCancelPO = new VoitureCancelPO();
					voitureCancelPO.setVoitureApplyPO(bd.getVoitureApplyPO(applyId));
					// The cancel date is today with the time of day removed by the
					// format-then-parse round trip, and cancel mode "3" and the request's domain
					// are stored with it.
					voitureCancelPO.setCancelDate(formatter1.parse(formatter1.format(new Date())));
					voitureCancelPO.setCancelMode("3");
					voitureCancelPO.setDomainId(Long.valueOf(domainId));
					bd.saveVoitureCancel(voitureCancelPO);
					bd.auditingApply(applyId, "4");				
				}
			} else {
				if (auditingStyle_old.equals("3")) {
					bd.delVoitureCancelByApplyId(applyId);
					bd.auditingApply(applyId, "3");
				}
			}
		} else {
			// On a first audit the apply's dates are overwritten from the request as in the branch
			// above, then a new auditing record referencing the apply is saved.
			VoitureApplyPO vaPO = bd.getVoitureApplyPO(applyId);
			SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
			vaPO.setStartDate(formatter1.parse(startDate));
			vaPO.setEndDate(formatter1.parse(endDate));
			VoitureAuditingPO voitureAuditingPO = new VoitureAuditingPO();
			voitureAuditingPO.setAuditingAccount(auditingAccount);
			voitureAuditingPO.setAuditingStyle(auditingStyle);
			voitureAuditingPO.setVoitureApplyPO(vaPO);
			result = bd.saveVoitureAuditing(voitureAuditingPO).intValue();
			// Style "3" on a first audit records a cancellation and sets the apply to "4"; any
			// other style sets it to "3".
			if (voitureAuditingPO.getAuditingStyle().equals("3")) {
				VoitureCancelPO voitureCancelPO = new VoitureCancelPO();
				voitureCancelPO.setVoitureApplyPO(bd.getVoitureApplyPO(applyId));
				voitureCancelPO.setCancelDate(formatter1.parse(formatter1.format(new Date())));
				voitureCancelPO.setCancelMode("3");
				voitureCancelPO.setDomainId(Long.valueOf(domainId));
				bd.saveVoitureCancel(voitureCancelPO);
				bd.auditingApply(applyId, "4");
			} else {
				bd.auditingApply(applyId, "3");
			}
		}		
		int state = 1;
		String message = "正常";
		if (state > 0) {
			if (result != -1) {
				message = "审核车辆流程成功";
			} else {
				state = 0;
				message = "审核车辆流程失败";
			}
		}
		this.setMessage(state + "", message);
		// The outcome travels only in the message set above; the returned fragment is always
		// empty.
		return "";
	}

	/**
	 * 获取车辆申请流程表单详细信息
	 * @return String
	 */
	public String getVoitureViewInfo() {
		Element rootElement = this.doc.getRootElement();
		Element user = rootElement.getChild("workId");
		String workId = user == null ? "" : user.getValue();
		VoitureService voitureService = new VoitureService();
		String applyId = voitureService.getVoitureApplyIdByWorkId(workId);
		user = rootElement.getChild("orgIdString");
		String orgIdString = user == null ? "" : user.getValue();
		Element domain = rootElement.getChild("domain");
		String domainId = domain == null ? "" : domain.getValue();
		int state = 1;
		String message = "正常";
		StringBuffer xml = new StringBuffer();
		VoitureManagerBD vmbd = new VoitureManagerBD();
		VoitureApplyPO voitureApplyPO = vmbd.loadVoitureApply(applyId);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// An applyId of "-1" skips the body even if loadVoitureApply returned an object for it;
		// the load is still attempted first.
		if (state > 0 && voitureApplyPO != null && !applyId.equals("-1")) {
			List voitureList = vmbd.listVoiture("0", domainId, voitureApplyPO.getEmpId(), voitureApplyPO.getOrgId(), orgIdString);
			if (voitureList != null && voitureList.size() > 0) {
				message = "获取车辆申请流程表单详细信息成功";
				this.voiturePO = vmbd.loadVoiture(voitureApplyPO.getVoitureId().toString());
				// Shows the same data as getVoitureModInfo flattened into one element per field.
				// Start and end combine the formatted date with the stored time string.
				xml.append("<voitureName>").append(StringEscapeUtils.escapeXml10(this.voiturePO.getName())).append("</voitureName>");	// 车辆名称
				xml.append("<orgName>").append(StringEscapeUtils.escapeXml10(voitureApplyPO.getOrgName())).append("</orgName>");	// 申请部门
				xml.append("<empName>").append(StringEscapeUtils.escapeXml10(voitureApplyPO.getEmpName())).append("</empName>");	// 申请人
				xml.append("<destination>").append(StringEscapeUtils.escapeXml10(voitureApplyPO.getDestination())).append("</destination>");	// 目的地
				xml.append("<personNum>").append(StringEscapeUtils.escapeXml10(voitureApplyPO.getPersonNum())).append("</personNum>");	// 跟车人数
				xml.append("<genchePerson>").append(StringEscapeUtils.escapeXml10(voitureApplyPO.getGenchePerson())).append("</genchePerson>");	// 跟车人
				xml.append("<startTime>")	// 预计用车开始时间
					.append(formatter.format(voitureApplyPO.getStartDate())).append(" ")
					.append(voitureApplyPO.getStartTime()).append("</startTime>");
				xml.append("<endTime>")		// 预计用车结束时间
					.append(formatter.format(voitureApplyPO.getEndDate())).append(" ")
					.append(voitureApplyPO.getEndTime()).append("</endTime>");
				// 用车类型
				String str = voitureApplyPO.getVoitureStyle();
				String voitureStyle = "";
				if (str.equals("1")) {
					voitureStyle = "普通用车";
				} else if (str.equals("2")) {
					voitureStyle = "接待用车";
				} else if (str.equals("3")) {
					voitureStyle = "大型活动用车";
				} else if (str.equals("4")) {
					voitureStyle = "其他用车";
				}
				// Only the label text is written here, and an unknown code gives an empty element.
				xml.append("<voitureStyle>").append(voitureStyle).append("</voitureStyle>");
				xml.append("<reason>").append(StringEscapeUtils.escapeXml10(voitureApplyPO.getReason())).append("</reason>");	// 事由
				xml.append("<remark>").append(StringEscapeUtils.escapeXml10(voitureApplyPO.getRemark())).append("</remark>");	// 备注
			} else {
				state = 0;
				message = "获取车辆申请流程表单详细败";
			}
		}
		this.setMessage(state + "", message);
		return xml.toString();
	}

	/**
	 * 车辆申请验证
	 * @return String
	 * @throws Exception
	 */
	public String checkVoitureApplyed() throws Exception {
		Element rootElement = this.doc.getRootElement();
		Element startDateElement = rootElement.getChild("voitureId");
		String voitureId = startDateElement == null ? "" : startDateElement.getValue();
		startDateElement = rootElement.getChild("startDate");
		String startDate = startDateElement == null ? "" : startDateElement.getValue();
		startDateElement = rootElement.getChild("startTime");
		String startTime = startDateElement == null ? "" : startDateElement.getValue();
		Element endDateElement = rootElement.getChild("endDate");
		String endDate = endDateElement == null ? "" : endDateElement.getValue();
		endDateElement = rootElement.getChild("endTime");
		String endTime = endDateElement == null ? "" : endDateElement.getValue();
		
		// Date and time are joined and stripped of '-', ':' and spaces, so a time of "08:30"
		// contributes "0830". The service receives the two compact strings and makes the
		// comparison itself.
		String startTimeAll = startDate + startTime;
		startTimeAll = startTimeAll.replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
		
		String endTimeAll = endDate + endTime;
		endTimeAll = endTimeAll.replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");

		VoitureService voitureService = new VoitureService();
		String result = voitureService.checkVoitureApplyed(voitureId, startTimeAll, endTimeAll);
		
		int state = 1;
		String message = "正常";
		if (state > 0) {
			// A service result of "0" means the vehicle is taken in that span and gives state 0.
			// Any other value counts as free and leaves state 1.
			if (result.equals("0")) {
				// 1成功0是失败
				state = 0;
				message = "您申请的车辆在此时间段已被占用 ！";
			} else {
				message = "可以申请该车辆";
			}
		}
		this.setMessage(state + "", message);
		return "";
	}

	/**
	 * 更新车辆申请状态
	 * @return String
	 * @throws Exception
	 */
	public String updateVoitureApplyStatus() throws Exception {
		Element rootElement = this.doc.getRootElement();
		Element workIdElement = rootElement.getChild("workId");
		String workId = workIdElement == null ? "" : workIdElement.getValue();
		VoitureService voitureService = new VoitureService();
		// Status updates are addressed by workflow id, converted here to the apply id. The status
		// text is passed through unchanged.
		String applyId = voitureService.getVoitureApplyIdByWorkId(workId);
		workIdElement = rootElement.getChild("status");
		String status = workIdElement == null ? "" : workIdElement.getValue();

		// A false result from the service is reported as state 0.
		boolean result = voitureService.updateVoitureApplyStatus(applyId, status);

		int state = 1;
		String message = "正常";
		// 1成功0是失败
		if (state > 0) {
			if (result) 
				message = "更新车辆申请状态成功";
			else {
				state = 0;
				message = "更新车辆申请状态失败";
			}
		}
		this.setMessage(state + "", message);
		return "";
	}

	/**
	 * 保存车辆申请的信息
	 * @return
	 * @throws ParseException 
	 */
	public String SaveVoitureForm() throws java.text.ParseException{
		Element rootElement = this.doc.getRootElement();
		VehicleCarApplyPO po = new VehicleCarApplyPO();
		
		// Element names in this method are mostly lower case (empname, empid, orgname, orgid,
		// applydate and so on), unlike the other methods, and must match the client exactly.
		Element user = rootElement.getChild("empname");
		String empName = user == null ? "" : user.getValue();
		user = rootElement.getChild("empid");
		String empId = user == null ? "" : user.getValue();
		user = rootElement.getChild("orgname");
		String orgName = user == null ? "" : user.getValue();
		user = rootElement.getChild("orgid");
		String orgId = user == null ? "" : user.getValue();
		user = rootElement.getChild("applydate");
		String applyDate = user==null ? "" : user.getValue();
		user = rootElement.getChild("linkPhone");
		String linkPhone = user==null ? "" : user.getValue();
		user = rootElement.getChild("startaddress");
		String startAddress = user==null ? "" : user.getValue();
		user = rootElement.getChild("endaddress");
		String endAddress = user==null ? "" : user.getValue();
		user = rootElement.getChild("passengersnum");
		String passengersNum = user==null ? "" : user.getValue();
		user = rootElement.getChild("withcarname");
		String withCarName = user==null ? "" : user.getValue();
		user = rootElement.getChild("withcarid");
		String withCarId = user==null ? "" : user.getValue();
		user = rootElement.getChild("reason");
		String reason = user==null ? "" : user.getValue();
		user = rootElement.getChild("remark");
		String remark = user==null ? "" : user.getValue();
		
		//main部分  保存申请信息
		po.setApplyUserName(empName);
		po.setApplyUserId(empId);
		po.setApplyOrgName(orgName);
		po.setApplyOrgId(orgId);
		// applydate goes through DateFormat (yyyy-MM-dd) while the use dates below go through
		// DateFormat1 (yyyy/MM/dd). A value in the other form throws ParseException.
		po.setApplyDate(DateFormat(applyDate));
		po.setLinkPhone(linkPhone);
		po.setStartAddress(startAddress);
		po.setEndAddress(endAddress);
		po.setPassengersNum(passengersNum);
		po.setWithCarId(withCarId);
		po.setWithCarName(withCarName);
		po.setReason(reason);
		po.setRemark(remark);
		// A new apply starts with both apply status and schedule status "0".
		po.setApplyStatus("0");
		po.setScheduleStatus("0");
		VoitureService voitureService = new VoitureService();
		// saveForm returns the main record's id, with -1 signalling failure. Comparing the Long
		// with -1 unboxes it, so a null return would throw.
		Long applyId = voitureService.saveForm(po);		
		
		Integer result = -1;
		//detail部分 保存详细时间信息
		if(applyId != -1){
			VehicleApplyUseCarTimePO poo = new VehicleApplyUseCarTimePO();
			// These names mix cases: startdate is lower case while startTime, endDate and endTime
			// are camel case, and the client must send exactly these.
			Element date = rootElement.getChild("startdate");
			String startdate = date==null ? "" : date.getValue();
			date = rootElement.getChild("startTime");
			String startTime = date==null ? "" : date.getValue();
			date = rootElement.getChild("endDate");
			String endDate = date==null ? "" : date.getValue();
			date = rootElement.getChild("endTime");
			String endTime = date==null ? "" : date.getValue();
			
			poo.setApplyId(applyId);
			poo.setStartDate(DateFormat1(startdate));
			poo.setEndDate(DateFormat1(endDate));		
			poo.setStartTime(startTime);
			poo.setEndTime(endTime);
			VehicleBD bd = new VehicleBD();
			
			// result stays -1 when the main save failed, so success needs both saves. The infoId
			// returned is the main record's id, not the detail's result.
			result = bd.saveCarApplyTime(poo);
		}
		String xmlResult = new String();
		if(result != -1){
			xmlResult += "<infoId>" + applyId + "</infoId>";
			this.setMessage("1", "保存成功");
		}else{
			this.setMessage("0","保存失败");
		}
		return xmlResult;
	}
	/**
	 * 根据用户取得用车的信息
	 * @return
	 */
	public String getVoitureInfoByUser(){		
		String xmlResult = "";
		Element rootElement = this.doc.getRootElement();
		Element rootUser = rootElement.getChild("userId");
		String userid = rootUser == null ? "" : rootUser.getValue();
		rootUser = rootElement.getChild("userName");
		String userName = rootUser == null ? "" : rootUser.getValue();
		rootUser = rootElement.getChild("orgId");
		String orgId = rootUser == null ? "" : rootUser.getValue();
		rootUser = rootElement.getChild("endAddress");
		String endAddress = rootUser == null ? "" : rootUser.getValue();
		rootUser = rootElement.getChild("curpage");
		String curpage = rootUser == null ? "" : rootUser.getValue();
		rootUser = rootElement.getChild("pagesize");
		String pagesize = rootUser == null ? "" : rootUser.getValue();
	
		VoitureService voitureService = new VoitureService();
		// curpage and pagesize are passed as strings and the paging is done by the service.
		List list = voitureService.getVoitureInfoList( userid, orgId, endAddress , curpage, pagesize);
		if(list != null){
			setMessage("1","获取用车列表成功");
			// The returned list holds the page rows followed by two extra entries. The entry at
			// size-2 is written as recordCount, and only the entries before those two are rows.
			xmlResult += "<recordCount>" + list.get(list.size()-2) + "</recordCount>";
			for (int i=0; i < list.size()-2; i++) {
				Object[] obj = (Object[])list.get(i);
				// Row layout: 0 start address, 1 end address, 2 apply status, 3 schedule status, 4
				// to 7 the start date, start seconds, end date and end seconds for ToDateTime, and
				// 8 the apply id.
				List dateTime = ToDateTime(obj[4].toString(),obj[5].toString(),obj[6].toString(),obj[7].toString());
				xmlResult += "<list>";		
				xmlResult += "<infoId>" + obj[8] + "</infoId>";	
				xmlResult += "<startDate>" + dateTime.get(0) + "</startDate>";
				xmlResult += "<endDate>" + dateTime.get(1) + "</endDate>";
				xmlResult += "<startAddress>" + obj[0] + "</startAddress>";				
				xmlResult += "<endAddress>" + obj[1] + "</endAddress>";
				xmlResult += "<applyStatus>" + obj[2] + "</applyStatus>";
				xmlResult += "<scheduleStatus>" + obj[3] + "</scheduleStatus>";
				xmlResult += "</list>";				
			}		
			return xmlResult;
		}else{
			setMessage("0","获取用车列表错误");
			return xmlResult;
		}						
	}
	
	/**
	 * 根据infoId获取车辆调度信息
	 * @return
	 */
	public String getInfoByInfoId(){
		String xml = "";
		Element rootElement = this.doc.getRootElement();
		// This method and getVehicleInfoByInfoId read "InfoId" with a capital I, while
		// getStatusByInfoId reads "infoId".
		Element rootUser = rootElement.getChild("InfoId");
		String infoId = rootUser == null ? "" : rootUser.getValue();
		System.out.println("======获取信息id=====" + infoId);
		VoitureService vs = new VoitureService();
		List list = vs.getInfoByInfoId(infoId);
		// Only the first row is used. Its layout is 1 start address, 2 end address, 3 passenger
		// count, 4 driver name, 5 phone, 6 to 9 the ToDateTime inputs and 10 the driver photo.
		if(list != null && list.size() >=1){
			setMessage("1","获取调度信息成功！");
			Object[] obj = (Object[])list.get(0);
			List dateTime = ToDateTime(obj[6].toString(),obj[7].toString(),obj[8].toString(),obj[9].toString());
			xml += "<startDate>" + dateTime.get(0) + "</startDate>";
			xml += "<endDate>" + dateTime.get(1) + "</endDate>";
			xml += "<startAddress>" + obj[1] + "</startAddress>";
			xml += "<endAddress>" + obj[2] + "</endAddress>";
			xml += "<passengersnum>" + obj[3] + "</passengersnum>";
			xml += "<drivername>" + obj[4] + "</drivername>";
			xml += "<linkphone>" + obj[5] + "</linkphone>";
			xml += "<driverphoto>" + obj[10] + "</driverphoto>";		
		}else{
			// An empty result is reported as not yet scheduled, and the fragment stays empty.
			setMessage("0", "你还没有调度信息，请先调度！");
		}
		return xml;
	}
	/**
	 * 获取车辆信息
	 * @return String
	 */
	public String getVehicleInfoByInfoId(){
		String result = "";
		Element rootElement = this.doc.getRootElement();
		Element rootUser = rootElement.getChild("InfoId");
		String infoId = rootUser == null ? "" : rootUser.getValue();
		
		VoitureService vs = new VoitureService();
		List list = vs.getVehicleInfoByInfoId(infoId);
		
		// Only the first row is used. Its layout is 0 org name, 1 applicant, 2 apply date, 3
		// phone, 4 and 5 the addresses, 6 passengers, 7 withCarName, 8 reason, 9 remark and 10 to
		// 13 the ToDateTime inputs.
		if(list!=null && list.size()>=1){
			Object[] obj = (Object[])list.get(0);
			List dateTime = ToDateTime(obj[10].toString(),obj[11].toString(),obj[12].toString(),obj[13].toString());
			setMessage("1","获取用车信息成功！");
			result += "<applyUserName>" +obj[1] + "</applyUserName>";
			result += "<applyOrgName>" + obj[0] +"</applyOrgName>";
			result += "<applyDate>" + obj[2] + "</applyDate>";
			result += "<linkPhone>" + obj[3] +"</linkPhone>";
			result += "<startAddress>" + obj[4] + "</startAddress>";
			result += "<endAddress>" + obj[5] + "</endAddress>";
			result += "<startDate>" + dateTime.get(0) + "</startDate>";
			result += "<endDate>" + dateTime.get(1) + "</endDate>";
			result += "<passengersNum>" +obj[6] + "</passengersNum>";
			result += "<withCarName>" + obj[7] + "</withCarName>" ;
			result += "<reason>" + obj[8] + "</reason>";
			result += "<remark>" +obj[9] + "</remark>";
		}else{
			setMessage("0", "获取用车信息失败！");
		}		
		return result;
	}
	/**
	 * 车辆使用状态
	 * @return String xml
	 */
	public String getVoitureStatus(){
		//从xml中获取：1.userId; 2.orgId; 3.queryDate
		Element rootElement = this.doc.getRootElement();
		Element rootUser = rootElement.getChild("userId");
		String userId = rootUser == null ? "" : rootUser.getValue();
		rootUser = rootElement.getChild("orgId");
		String orgId = rootUser == null ? "" : rootUser.getValue();
		rootUser = rootElement.getChild("queryDate");
		String queryDate = rootUser == null ? "" : rootUser.getValue();
		
		int state = 1;
		VoitureService vs = new VoitureService();
		// Positions 1 to 5 of each row are cast to String as vehicle name, seats, user, status and
		// the reserved-time text, so every row needs at least six entries.
		List<Object[]> list = vs.getVoitureStatus(userId, orgId, queryDate);
		//新建并声明车辆的变量
		String categoryName = ""; //车辆名称
		String seatsNumber = "";
		String status = ""; //车状态
		String userName=" "; //使用人
		String message=" ";
		//新建一个字符串存放发送到前台的信息
		StringBuffer xml = new StringBuffer();
		
		if(list != null && list.size() >0){  //如果数据库有相应车辆信息		
			message = "获取车辆状态成功";
			for(int i=0; i < list.size(); i++){//遍历车辆信息
				String reserveTime = ""; //已预定时间段
				String returnTime = "";
				String[] date = null;
				String[] reserveTimes = null;
				List dateTime = null;
				Object[] resutlist = list.get(i);
				for ( int k=0; k< resutlist.length; k++){	
						categoryName = (String)resutlist[1]; //车辆名称
						seatsNumber = (String)resutlist[2];
						userName = (String)resutlist[3]; 			
						status = (String)resutlist[4];
						reserveTime = (String)resutlist[5]; //已预定车辆时间段
				}	
				// The reserved-time text holds four comma-separated values per booking (start
				// date, start seconds, end date, end seconds). Bookings are separated by ";," and
				// the text ends in one extra character that substring drops.
				if(reserveTime!=null && !"".equals(reserveTime)){
					if(reserveTime.contains(";,")){
						// For "a,b,c,d;,e,f,g,h;" the last character is dropped and the split
						// yields "a,b,c,d" and "e,f,g,h", each converted by ToDateTime into a
						// "start to end" pair.
						reserveTimes = reserveTime.substring(0,reserveTime.length()-1).split(";,");
						for(int j=0; j < reserveTimes.length; j++){
							date = reserveTimes[j].split(",");
							dateTime = ToDateTime(date[0],date[1],date[2],date[3]);
							returnTime += dateTime.get(0) + " to " + dateTime.get(1) + " , ";
						}
						// Each pair was followed by " , "; removing the last two characters drops
						// the final comma and its space, leaving one trailing space.
						returnTime = returnTime.substring(0,returnTime.length()-2);
					}else{
						// Without ";," there is a single booking, whose last character is dropped
						// before its four values are split out.
						date = reserveTime.substring(0,reserveTime.length()-1).split(",");

						dateTime = ToDateTime(date[0],date[1],date[2],date[3]);
						returnTime = dateTime.get(0) + " to " + dateTime.get(1);
					}					
				}								
				//每个list中放入一辆车的信息
				xml.append("<list>");//车辆信息开始
				xml.append("<voitureName>").append(categoryName).append("</voitureName>");
				xml.append("<seatsNumber>").append(seatsNumber).append("</seatsNumber>");
				xml.append("<userName>").append(userName).append("</userName>");
				xml.append("<status>").append(status).append("</status>");
				// dateTime stays null when the row has no reserved-time text, and the client then
				// receives "-1" for reserveTime.
				if(dateTime == null){
					xml.append("<reserveTime>").append("-1").append("</reserveTime>");//已预定时间段
				}else{
					xml.append("<reserveTime>").append(returnTime).append("</reserveTime>");//已预定时间段
				}			
				xml.append("</list>");//车辆信息结束
			}
		}else{ //若果找不到数据
			state = 0;
			message = "获取车辆状态失败";
		}		
		this.setMessage(state + "", message);
		return xml.toString();		
		
	}
	/**
	 * 获取车辆类型
	 * @return String
	 */
	public String getVehicleCategory(){
		String resultxml = "";
		
		Element rootElement = this.doc.getRootElement();
		Element rootUser = rootElement.getChild("userId");
		String userId = rootUser == null ? "" : rootUser.getValue();
		rootUser = rootElement.getChild("orgId");
		String orgId = rootUser == null ? "" : rootUser.getValue();
		rootUser = rootElement.getChild("curpage");
		String curpage = rootUser == null ? "" : rootUser.getValue();
		rootUser = rootElement.getChild("pagesize");
		String pagesize = rootUser == null ? "" : rootUser.getValue();
		
		VoitureService vs = new VoitureService();
		// Uses the same list convention as getVoitureInfoByUser: the entry at size-2 is the record
		// count, and only earlier entries are category rows of id and name.
		List list = vs.getVehicleCategory(userId,orgId,curpage,pagesize);
		if(list != null){
			setMessage("1","获取车辆类别成功！");
			resultxml += "<recordCount>" +  list.get(list.size()-2) + "</recordCount>";
			for(int i=0; i<list.size()-2; i++){
				Object[] obj = (Object[])list.get(i);
				resultxml += "<list>";
				resultxml += "<categoryId>" + obj[0] + "</categoryId>";
				resultxml += "<categoryName>" +  obj[1] + "</categoryName>";
				resultxml += "</list>";
			}
		}else{
			setMessage("0","获取车辆类别失败！");
		}			
		return resultxml;
	}
	
	/**
	 * 获取司机状态
	 * @return String
	 */
	public String getDriverStatus(){
		//从xml中获取：1.userId; 2.orgId; 3.queryDate
		Element rootElement = this.doc.getRootElement();
		Element rootUser = rootElement.getChild("userId");
		String userId = rootUser == null ? "" : rootUser.getValue();
		rootUser = rootElement.getChild("orgId");
		// A missing orgId becomes a single space here, not the empty string used everywhere else.
		String orgId = rootUser == null ? " " : rootUser.getValue();
		rootUser = rootElement.getChild("queryDate");
		String queryDate = rootUser == null ? "" : rootUser.getValue();
		
		VoitureService vs = new VoitureService();
		int state = 1;
		List<Object[]> list = vs.getDriverStatus(userId, orgId, queryDate);
		//新建并声明司机的变量
		String driverphoto = ""; //司机照片
		String drivername = ""; //司机姓名
		String status = ""; //可用状态
		String linkphone=" "; //联系电话
		String message=" ";
		//新建一个字符串存放发送到前台的信息
		StringBuffer xml = new StringBuffer();
		
		if(list != null && list.size() >0){  //如果数据库有相应司机信息		
			message = "获取司机状态成功";
			for(int i=0; i < list.size(); i++){//遍历司机信息
				String reserveTime = ""; //已预定时间段
				String returnTime = "";
				String[] date = null;
				String[] reserveTimes = null;
				List dateTime = null;
				// Row positions are 1 driver name, 2 phone, 3 status, 4 photo and 5 the
				// reserved-time text, which uses the same format as in getVoitureStatus.
				Object[] resutlist = list.get(i);
				for ( int k=0; k< resutlist.length; k++){	
						drivername = (String)resutlist[1]; 
						linkphone = (String)resutlist[2]; 
						status = (String)resutlist[3];
						driverphoto = (String)resutlist[4];
						reserveTime = (String)resutlist[5]; //已预定车辆时间段
				}			
				// The parsing matches getVoitureStatus step for step, so a change to the booking
				// text format has to be made in both methods.
				if(reserveTime!=null && !"".equals(reserveTime)){
					if(reserveTime.contains(";,")){
						reserveTimes = reserveTime.substring(0,reserveTime.length()-1).split(";,");
						for(int j=0; j < reserveTimes.length; j++){
							date = reserveTimes[j].split(",");
							dateTime = ToDateTime(date[0],date[1],date[2],date[3]);
							returnTime += dateTime.get(0) + " to " + dateTime.get(1) + " , ";
						}
						returnTime = returnTime.substring(0,returnTime.length()-2);
					}else{
						date = reserveTime.substring(0,reserveTime.length()-1).split(",");

						dateTime = ToDateTime(date[0],date[1],date[2],date[3]);
						returnTime = dateTime.get(0) + " to " + dateTime.get(1);
					}
				}					
				//每个list中放入一个司机的信息
				xml.append("<list>");//司机信息开始
				xml.append("<driverphoto>").append(driverphoto).append("</driverphoto>");
				xml.append("<drivername>").append(drivername).append("</drivername>");
				xml.append("<linkphone>").append(linkphone).append("</linkphone>");
				xml.append("<status>").append(status).append("</status>");
				if(dateTime == null){
					xml.append("<reserveTime>").append("-1").append("</reserveTime>");//已预定时间段
				}else{
					xml.append("<reserveTime>").append(returnTime).append("</reserveTime>");//已预定时间段
				}
				xml.append("</list>");//司机信息结束
			}
		}else{ //若果找不到数据
			state = 0;
			message = "获取司机状态失败";
		}		
		this.setMessage(state + "", message);
		return xml.toString();		
		
	}
	
	/**
	 * 处理时间（string转为date class形式）
	 * @param time
	 * @return Date class
	 * @throws ParseException
	 */
	public Date DateFormat(String time) throws ParseException{
		// SimpleDateFormat is lenient by default, so out-of-range parts roll over instead of
		// failing. A fresh instance per call means no formatter is shared between threads.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = sdf.parse(time);
		return date;
	}
	/**
	 * 处理时间（string转为 date类）
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public Date DateFormat1(String time) throws ParseException{
		// Works like DateFormat but expects '/' separators; a '-' separated value throws
		// ParseException.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		Date date = sdf.parse(time);
		return date;
	}
	/**
	 * 处理time形式是long的数据为yyyy-mm-dd hh:mm string形式
	 * @param startDate
	 * @param startTime
	 * @param endDate
	 * @param endTime
	 * @return
	 */
	public List ToDateTime(String startDate,String startTime,String endDate,String endTime){
		List resultList = new ArrayList();  //存返回的string值
		
		// Each time is treated as a count of seconds: 30600 gives 30600/3600 = 8 hours and (30600
		// - 28800)/60 = 30 minutes, padded below to "08:30".
		String Starthour = String.valueOf(Integer.valueOf(startTime)/3600);
		String Startminute = String.valueOf((Integer.valueOf(startTime)-Integer.valueOf(Starthour)*60*60)/60);
		String endthour = String.valueOf(Integer.valueOf(endTime)/3600);
		String endminute = String.valueOf((Integer.valueOf(endTime)-Integer.valueOf(endthour)*60*60)/60);
		// Only values 0 to 9 get a leading zero. Hours are not wrapped, so 90000 seconds gives
		// "25:00", and a non-integer input throws NumberFormatException from Integer.valueOf.
		if(Integer.valueOf(Starthour)>=0 && Integer.valueOf(Starthour)<=9){
			Starthour = "0"+Starthour;
		}
		if(Integer.valueOf(Startminute)>=0 && Integer.valueOf(Startminute)<=9){
			Startminute = "0"+Startminute;
		}
		if(Integer.valueOf(endthour)>=0 && Integer.valueOf(endthour)<=9){
			endthour = "0"+endthour;
		}
		if(Integer.valueOf(endminute)>=0 && Integer.valueOf(endminute)<=9){
			endminute = "0"+endminute;
		}
		// The first ten characters of each date string are kept, dropping any time part already
		// there; a shorter string throws StringIndexOutOfBoundsException.
		startDate = startDate.substring(0,10)+" " +Starthour +":" + Startminute;
		endDate = endDate.substring(0,10)+" " +endthour +":" + endminute;
		resultList.add(startDate);
		// Always two strings, start at index 0 and end at index 1, which every caller reads by
		// position.
		resultList.add(endDate);
		return resultList;
	}
	
	//根据infoId获取车辆申请状态信息
	public String getStatusByInfoId(){
		
		String xml = "";
		Element rootElement = this.doc.getRootElement();//得到根节点
        Element user = rootElement.getChild("infoId");
        // This method reads lower-case "infoId", unlike the "InfoId" read by getInfoByInfoId and
        // getVehicleInfoByInfoId.
        String infoId = user == null ? "" : user.getValue();//从XML中读取相应数据
		System.out.println(">>>>>获取用车申请表id = " + infoId);
		VoitureService vs = new VoitureService();
		List list = vs.getStatusByInfoId(infoId);
		// The first row holds apply status at index 0 and schedule status at index 1. An empty
		// result is reported as no apply yet, with an empty fragment.
		if(list != null && list.size() >=1){
			setMessage("1","获取用车申请记录成功！");
			Object[] obj = (Object[])list.get(0);
			xml += "<applyStatus>" + obj[0] + "</applyStatus>";
			xml += "<scheduleStatus>" + obj[1] + "</scheduleStatus>";
		}else{
			setMessage("0", "您还没有用车申请记录 请先申请！");
		}
		return xml;
	}
}
