/*
 * Saves incoming form data and starts workflow instances for it, and serves the list, count,
 * relation and reminder queries around those workflow items. send takes an XML string and
 * send_withDocument a parsed document. Both look up the submitter by login account, insert one
 * ptable main row and any ctable child rows in a single transaction, then release the connection
 * before submitting to the first activity. send_otherflow starts a flow for an existing record id
 * and inserts no form rows. dealFlowInfo and getFirstActivityVO choose the start activity and its
 * handlers, list pages HQL queries through Page, and sendAllRemind sends the resulting
 * notifications. All database work shares the conn and stmt fields inherited from DataSourceBase,
 * so each method brackets it between begin and end.
 */
package com.cytenia.ezoffice.workflow.newBD;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.page.Page;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.common.util.SysUtils;
import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezflow.vo.UserInfoVO;
import com.cytenia.ezoffice.assetManager.bd.CommentBD;
import com.cytenia.ezoffice.message.bd.MessageBD;
import com.cytenia.ezoffice.message.bd.messageSettingBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.workflow.common.util.ProcessSubmit;
import com.cytenia.ezoffice.workflow.vo.ActivityVO;
import com.cytenia.ezoffice.workflow.vo.WorkLogVO;
import com.cytenia.ezoffice.workflow.vo.WorkVO;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.basedata.bd.LoginPageSetBD;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.service.api.ezflowservice.EzFLOWForWorkFlow;
import com.cytenia.service.api.workflow.CommonStaticService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class WorkFlowServiceBD extends DataSourceBase {
	/**
	 * Context root put in front of every link this class builds. The constructor replaces the
	 * initial value with PropertiesUtil's root path, so links follow the configuration read when
	 * the instance was created.
	 */
	private String _rootPath = "/defaultroot";
	private static Logger logger = Logger.getLogger(WorkFlowServiceBD.class
			.getName());

	public WorkFlowServiceBD() {
		_rootPath = PropertiesUtil.getInstance().getRootPath();
	}

	/**
	 * ----------------------------
	 * 功 能：直接发送OA
	 * @param xmlPara
	 * @return
	 *--------------------------------------------
	 */
	public String send(String xmlPara) {
		// Parses xmlPara, stores the form and submits it to the first activity. Returns
		// getReturnStr XML whose status is -1 when the submitter is unknown and -2 when parsing or
		// saving failed after a rollback. It is -3 when no usable start activity exists and -4
		// when the participant type yields no handler list; otherwise the status is the new main
		// record id.
		SAXBuilder builder = new SAXBuilder();
		// Turns off external general and parameter entities, so the parser never resolves entity
		// references that point outside the supplied string.
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		Reader in = new StringReader(xmlPara);
		Document doc = null;
		// Empty strings mean "not found". The lookups below fill these only when a row matches,
		// and the org_id check relies on that.
		String submitperson = "";
		String org_id = "";
		String orgname = "";
		String orgidstring = "";
		String subPersonId = "";
		String subPersontaccounts = "";
		String procId = "";
		String tableId = "";
		String processName = "";
		String processType = "";
		String pkId = "";
		
		try {
			// begin opens the inherited connection. Auto-commit is off, so the main row and every
			// child row are committed together by conn.commit or undone together by the rollback
			// in the catch.
			this.begin();
			conn.setAutoCommit(false);
			
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			doc = builder.build(in);

			// 取流程ID
			Element root = doc.getRootElement();
			// The document must have workflow/procid and workflow/subPersontaccounts. A missing
			// element raises a NullPointerException, which the catch reports as status -2.
			Element workflow = root.getChild("workflow");
			procId = workflow.getChild("procid").getText();
			
			//获得提单人员的ID
			subPersontaccounts = workflow.getChild("subPersontaccounts").getText();
			// Resolves the login account to the submitter's name, organization id, organization
			// name path, organization id path and employee id. Only the first row is read when the
			// employee is linked to several organizations.
			String sql = "select emp.empname,org.org_id,org.orgnamestring,org.orgidstring,emp.emp_id from org_employee emp, org_organization_user ou, org_organization org where emp.emp_id=ou.emp_id and ou.org_id=org.org_id and emp.useraccounts=?";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, subPersontaccounts);
			rs = pstmt.executeQuery();
			
			if (rs.next()) {
				submitperson = rs.getString(1);
				org_id = rs.getString(2);
				orgname = rs.getString(3);
				orgidstring = rs.getString(4);
				subPersonId = rs.getString(5);
			}
			rs.close();

			// 找不到提单人
			if (org_id == null || org_id.equals("")) {
				this.end();
				return getReturnStr("-1","\u53d1\u8d77\u4ebaID\u9519\u8bef", "\u53d1\u8d77\u4ebaID\u9519\u8bef");
			}

			// 取表单表ID,流程名称
			sql = "select accessdatabaseid, workflowprocessname,processtype from wf_workflowprocess where wf_workflowprocess_id=?";
			pstmt = conn.prepareStatement(sql);
			pstmt.setLong(1, Long.parseLong(procId.trim()));
			rs = pstmt.executeQuery();
			if (rs.next()) {
				tableId = rs.getString(1);
				processName = rs.getString(2);
				processType = rs.getString(3);
			}
			rs.close();

			// 取主记录
			Element data = root.getChild("data");
			Element table = data.getChild("ptable");
			// This id is both the main row's primary key and the foreign key bound into every
			// child row below. It is also what a successful call returns.
			pkId = this.getTableId();

			// 主记录表名
			String ptable_name = checkName(table.getAttributeValue("name"));
			// Every form table has four fixed columns named after it, <name>_id, <name>_owner,
			// <name>_date and <name>_org. For example, table t_x gets t_x_id, t_x_owner, t_x_date
			// and t_x_org.
			String fieldsql = "insert into " + ptable_name + " (" + ptable_name
					+ "_id," + ptable_name + "_owner," + ptable_name + "_date,"
					+ ptable_name + "_org";
			String valuesql = "?,?,?,?";

			// 单记录按字段保存
			List pfield = table.getChildren("field");
			Element fieldEle = null;
			for (int i = 0; i < pfield.size(); i++) {
				fieldEle = (Element) pfield.get(i);
				fieldsql += "," + checkName(fieldEle.getAttributeValue("name"));
				valuesql += ",?";
			}

			// One Calendar snapshot dates the main row and all child rows alike. Date values must
			// be yyyy-MM-dd text and Datetime values yyyy-MM-dd HH:mm:ss text, or parse throws and
			// the save is rolled back.
			Calendar now = Calendar.getInstance();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat datetimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			pstmt = conn.prepareStatement(fieldsql + ") values (" + valuesql+ ")");
			pstmt.setLong(1, Long.parseLong(pkId));
			pstmt.setLong(2, Long.parseLong(subPersonId));
			// The _date column is bound as yyyy-MM-dd text, not as a java.sql.Date.
			pstmt.setString(3, dateFormat.format(now.getTime()));
			pstmt.setLong(4, Long.parseLong(org_id));
			
			String value = null;
			String type = null;
			// Field parameters start at 5 because the four fixed columns take indexes 1 to 4.
			int j = 5;
			for (int i = 0; i < pfield.size(); i++) {
				fieldEle = (Element) pfield.get(i);
				// The type attribute picks the JDBC setter, and the value comes from the value
				// attribute. A non-numeric Integer, Long or Float value throws
				// NumberFormatException and rolls back everything. j advances for every field,
				// whatever its type.
				type = fieldEle.getAttributeValue("type");
				value = fieldEle.getAttributeValue("value");
				if ("String".equals(type)) {
					pstmt.setString(j, value);
				} else if ("Integer".equals(type)) {
					pstmt.setInt(j, Integer.parseInt(value));
				} else if ("Long".equals(type)) {
					pstmt.setLong(j, Long.parseLong(value));
				} else if ("Float".equals(type)) {
					pstmt.setFloat(j, Float.parseFloat(value));
				} else if ("Date".equals(type)) {
					pstmt.setDate(j, new Date(dateFormat.parse(value).getTime()));
				} else if ("Datetime".equals(type)) {
					pstmt.setTimestamp(j, new Timestamp(datetimeFormat.parse(value).getTime()));
				}
				j++;
			}
			pstmt.execute();

			// Each ctable element is a child table, and each of its record elements becomes one
			// insert. Records of the same table may list different fields, because the column list
			// is rebuilt for every record.
			List tableList = data.getChildren("ctable");
			if (tableList != null && tableList.size() > 0) {
				int jj = 0;
				for (jj = 0; jj < tableList.size(); jj++) {
					
					table = (Element) tableList.get(jj);
					if (table != null) {
						String ctable_name = checkName(table.getAttributeValue("name"));
						// Child tables add a fifth fixed column, <name>_foreignkey, which is bound
						// to the main record id.
						fieldsql = "insert into " + ctable_name + " ("
								+ ctable_name + "_id," + ctable_name + "_owner,"
								+ ctable_name + "_date," + ctable_name + "_org,"+ ctable_name + "_foreignkey";
						valuesql = "?,?,?,?,?";
						List record = table.getChildren("record");
						Element recordEle = null;
						for (int i = 0; i < record.size(); i++) {
							recordEle = (Element) record.get(i);
							pfield = recordEle.getChildren("field");
							String tmp1 = "";
							String tmp2 = "";
							for (int x = 0; x < pfield.size(); x++) {
								
								fieldEle = (Element) pfield.get(x);
								tmp1 += "," + checkName(fieldEle.getAttributeValue("name"));
								tmp2 += ",?";
							}
							
							// The statement is prepared once per record because its column list
							// depends on that record's own fields.
							pstmt = conn.prepareStatement(fieldsql + tmp1+ ") values (" + valuesql + tmp2 + ")");
							// Each child row takes a fresh getTableId value as its own id, while
							// parameter 5 ties it to pkId.
							pstmt.setLong(1, Long.parseLong(getTableId()));
							pstmt.setLong(2, Long.parseLong(subPersonId));
							pstmt.setString(3, dateFormat.format(now.getTime()));
							pstmt.setLong(4, Long.parseLong(org_id));
							pstmt.setLong(5, Long.parseLong(pkId));
							// j restarts at 6 for every record because five fixed columns come
							// before the fields.
							j = 6;
							
							for (int x = 0; x < pfield.size(); x++) {
								
								fieldEle = (Element) pfield.get(x);
								type = fieldEle.getAttributeValue("type");
								value = fieldEle.getAttributeValue("value");
								if ("String".equals(type)) {
									pstmt.setString(j, value);
								} else if ("Integer".equals(type)) {
									pstmt.setInt(j, Integer.parseInt(value));
								} else if ("Long".equals(type)) {
									pstmt.setLong(j, Long.parseLong(value));
								} else if ("Float".equals(type)) {
									pstmt.setFloat(j, Float.parseFloat(value));
								} else if ("Date".equals(type)) {
									pstmt.setDate(j, new Date(dateFormat.parse(value).getTime()));
								} else if ("Datetime".equals(type)) {
									pstmt.setTimestamp(j, new Timestamp(datetimeFormat.parse(value).getTime()));
								}
								j++;
							}
							
							pstmt.execute();
						}
					}
				}
			}
			conn.commit();
		} catch (Exception ex) {
			// Any failure while parsing, looking up or inserting undoes this transaction. The
			// status is -2, and the description carries the full stack trace text. A failure
			// inside rollback itself is ignored.
			try {
				conn.rollback();
			} catch (SQLException e) {
			}
			ex.printStackTrace();
			StringWriter sw = new StringWriter();
			ex.printStackTrace(new PrintWriter(sw));
			
			try {
				this.end();
			} catch (Exception e) {
			}
			return getReturnStr("-2","\u4fdd\u5b58\u8868\u5355\u6570\u636e\u9519\u8bef", sw.toString());
		}

		// The form rows are already committed when the connection is released. Everything below
		// runs outside that transaction, so a -3 or -4 result still leaves the saved record in
		// place.
		try {
			this.end();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		//表单保存完成，发送到第一道
		ProcessBD newProcessBD = new ProcessBD();
		// A missing start activity, an id of 0 or activityClass 2 all return -3 here with no
		// further search. dealFlowInfo instead walks past a class-2 activity through
		// getFirstActivityVO.
		ActivityVO activityVO = newProcessBD.getFirstActivity(procId);
		if(activityVO==null||activityVO.getId()==0||activityVO.getActivityClass()==2)		
		{	
			return getReturnStr("-3", "\u672a\u627e\u5230\u5f00\u59cb\u6d3b\u52a8","\u672a\u627e\u5230\u5f00\u59cb\u6d3b\u52a8");
		}
		else
		{	
			// Describes the first pending work item. The form opens through
			// wfopenflow!updateProcess, isSubProcWork and all pare* fields are 0 for a work that
			// has no parent process, and emergence is 0.
			WorkVO workVO = new WorkVO();
			// processType must be a numeric string, and so must the activity's press deal type
			// parsed a few lines below.
			workVO.setWorkType(Integer.parseInt(processType));
			workVO.setFileType(processName);
			workVO.setRemindValue("");
			workVO.setSelfMainLinkFile(_rootPath + "/wfopenflow!updateProcess.action?qq=1");
			workVO.setToMainLinkFile(_rootPath + "/wfopenflow!updateProcess.action?qq=1");
			workVO.setSubmitPerson(submitperson);
			workVO.setSubmitEmployeeId(new Long(subPersonId));
			workVO.setSubmitOrg(orgname);
			workVO.setProcessId(new Long(procId));
			workVO.setTableId(new Long(tableId));
			workVO.setRecordId(new Long(pkId));
			workVO.setCreatorCancelLink("");
			workVO.setIsSubProcWork("0");
			
			workVO.setPareProcActiId("0");
			workVO.setPareStepCount("0");
			workVO.setPareTableId("0");
			workVO.setPareRecordId("0");
			workVO.setPareProcNextActiId("0");
			
			workVO.setEmergence("0");
			workVO.setFromUserId(new Long(subPersonId));
			workVO.setFromUserName(submitperson);
			
			// Builds the JavaScript the creator runs to open the cancel-reason page. Each *Value
			// token is replaced by replaceAll with the matching value; for example, tableId 12
			// turns tableId=tableIdValue into tableId=12. workIdValue is not replaced here.
			String cancelHerf = "window.open('"
				+ _rootPath
				+ "/work_flow/workflow_cancelReason.jsp?workStatus=1&workId=workIdValue&tableId=tableIdValue&processName=processNameValue&recordId=recordIdValue&processId=processIdValue&remindValue=remindValueValue&moduleId=1&remindField=null','','TOP=0,LEFT=0,scrollbars=no,resizable=no,width=480,height=250')";
			cancelHerf = cancelHerf.replaceAll("tableIdValue", tableId);
			cancelHerf = cancelHerf.replaceAll("processNameValue", processName);
			cancelHerf = cancelHerf.replaceAll("recordIdValue", pkId);
			cancelHerf = cancelHerf.replaceAll("processIdValue", procId);
			cancelHerf = cancelHerf.replaceAll("remindValueValue", "");
			cancelHerf = cancelHerf.replaceAll("fileTitleValue", "");
			
			workVO.setCreatorCancelLink(cancelHerf);
			
			// The work starts on the first activity. Its name becomes the current step, and its
			// stand-for and press settings are copied over.
			workVO.setActivity(new Long(activityVO.getId()));
			workVO.setCurStep(activityVO.getName());
			workVO.setAllowStandFor(activityVO.getAllowStandFor());
			
			workVO.setPressType(activityVO.getPressType());
			workVO.setPressDealType(Integer.parseInt(activityVO.getPressDealType()));
			workVO.setPressMotionTimeType(activityVO.getPressMotionTimeType());
			
			// The deadline -1 and press time 0 are fixed for a newly started work.
			workVO.setDeadLine("-1");
			workVO.setPressTime("0");
			
			// userType records the participant type. The switch maps that same type to employee
			// ids in toUser and to a comma-terminated name list in operName; two leaders named A
			// and B give operName "A,B,".
			workVO.setUserType(activityVO.getParticipantType());
			String[] toUser = null;
			List candidate = new ArrayList();	
			String operName = "";
			
			WorkFlowBD workFlowBD = new WorkFlowBD();
			WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();

			// Cases 0 and 7 both use the submitter's leader list, and 5 and 11 send the work back
			// to the submitter. Cases 10 and 15 take ids from the organization and leave operName
			// empty. Any other type leaves toUser null.
			switch (activityVO.getParticipantType()) {
			case 0:
				List leaderList = workFlowBD.getLeaderList(subPersonId);
				toUser = new String[leaderList.size()];
				for(int i=0;i<leaderList.size();i++)
				{
					// Each row of these lists is an Object[] holding the employee id at index 0
					// and the name at index 1.
					Object[] tmp = (Object[])leaderList.get(i);
					toUser[i] = tmp[0].toString();
					operName += tmp[1]+",";
				}
				break;
			case 3: // 选人
				candidate = activityVO.getParticipantUser();
				toUser = new String[candidate.size()];
				for(int i=0;i<candidate.size();i++)
				{
					Object[] tmp = (Object[])candidate.get(i);
					toUser[i] = tmp[0].toString();
					operName += tmp[1]+",";
				}
			
				break;
			case 5: // 起草人
				toUser = new String[1];
				toUser[0] = subPersonId;
				operName = submitperson;
				break;
			case 6: // 选角色
				candidate = workFlowBD.getRoleUserIDAndName(activityVO.getPartRole(),subPersonId);
				toUser = new String[candidate.size()];
				for(int i=0;i<candidate.size();i++)
				{
					Object[] tmp = (Object[])candidate.get(i);
					toUser[i] = tmp[0].toString();
					operName += tmp[1]+",";
				}
			
				break;
			case 7: // 本部门领导 
				List leaderList1 = workFlowBD.getLeaderList(subPersonId);
				toUser = new String[leaderList1.size()];
				for(int i=0;i<leaderList1.size();i++)
				{
					Object[] tmp = (Object[])leaderList1.get(i);
					toUser[i] = tmp[0].toString();
					operName += tmp[1]+",";
				}
				break;
			case 10: // 部门主要领导 
				toUser = workFlowBD.getLeaderListByOrgId(org_id);
				break;
			case 11: // 本人填写
				toUser = new String[1];
				toUser[0] = subPersonId;
				operName = submitperson;
				break;
			case 14: // 根据职务确定办理人
				candidate = workFlowButtonBD.getLeaderByDutyLevelAndOrg(subPersonId,activityVO.getPartRole());
				toUser = new String[candidate.size()];
				for(int i=0;i<candidate.size();i++)
				{
					Object[] tmp = (Object[])candidate.get(i);
					toUser[i] = tmp[0].toString();
					operName += tmp[1]+",";
				}
				
				break;
			case 15: // 部门分管领导
				toUser = workFlowBD.getChargeLeaderListByOrgId(org_id);
				break;
			}
			
			// toUser is null only for participant types the switch does not handle. A lookup that
			// finds nobody yields an empty array, which passes this check.
			if(toUser==null)
			{
				return getReturnStr("-4","\u672a\u627e\u5230\u529e\u7406\u7528\u6237","\u672a\u627e\u5230\u529e\u7406\u7528\u6237");
			} 
			else
			{					
				String[] passUser = {""};

				workVO.setNeedPassRound(false);
				workVO.setDomainId("0");
				workVO.setTransactType(activityVO.getTransactType());
				//组织结构树代码
				String[] orgidstringarr = orgidstring.split("\\$");
				orgidstring="";
				for(int i=1;i<orgidstringarr.length;i=i+2){
					orgidstring=orgidstring+"$"+orgidstringarr[i]+"$";
				}
				// The three-element parameter array passed to newProcSubmit: the rebuilt id path,
				// an empty string and "0".
				String[] para = {orgidstring,"","0"};
				  
				
				ProcessSubmit procSubmit = new ProcessSubmit();
				// newProcSubmit creates the work items for toUser. A nonzero result is treated as
				// success and is the only condition for writing the handling log.
				long submitSuccess = procSubmit.newProcSubmit(workVO, toUser, "1",para);
				if(submitSuccess!=0)
				{
					//写办理记录
					WorkLogVO workLogVO = new WorkLogVO();
					workLogVO.setSendUserId(subPersonId);
					workLogVO.setSendUserName(submitperson);
					workLogVO.setSendAction("\u9001" + activityVO.getName());
					workLogVO.setReceiveUserName(operName);
					workLogVO.setProcessId(procId);
					workLogVO.setTableId(tableId);
					workLogVO.setRecordId(pkId);
					workLogVO.setDomainId("0");
					workFlowButtonBD.setDealWithLog(workLogVO);
				}
				
				// The new record id is returned whatever newProcSubmit returned.
				return getReturnStr(pkId,"","");
			}
		}
	}

	private static String checkName(String name) {
		// Accepts a letter or underscore followed by letters, digits, _, $ or #. For example,
		// form_1 passes, while "a b", "x;y" and null throw IllegalArgumentException.
		if (name == null || !name.matches("[A-Za-z_][A-Za-z0-9_$#]*")) {
			throw new IllegalArgumentException("invalid name: " + name);
		}
		return name;
	}

	/**
	 * Normalizes a comma list of ids before it is placed inside an IN clause. Blank pieces are
	 * skipped and each remaining piece is trimmed and parsed as a long, so " 3, ,5" becomes "3,5".
	 * A non-numeric piece throws NumberFormatException; null gives null and an all-blank input
	 * gives "".
	 */
	private static String toIdList(String ids) {
		if (ids == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		String[] arr = ids.split(",");
		for (int i = 0; i < arr.length; i++) {
			if (arr[i].trim().length() == 0) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(Long.parseLong(arr[i].trim()));
		}
		return sb.toString();
	}

	/**
	 * Undoes the quoting used for account lists. It trims, removes one pair of surrounding single
	 * quotes, then collapses each doubled quote, so 'o''k' becomes o'k. Text not quoted at both
	 * ends only has its doubled quotes collapsed.
	 */
	private static String unquoteAccount(String s) {
		s = s.trim();
		if (s.length() >= 2 && s.startsWith("'") && s.endsWith("'")) {
			s = s.substring(1, s.length() - 1);
		}
		return s.replaceAll("''", "'");
	}

	//格式化返回字符串结果。
	private String getReturnStr(String status,String error,String description) {
		// Produces <output> with status, error and description children in compact UTF-8 format;
		// the error and description texts are set as given. An IOException during output is only
		// printed, and whatever bytes were written are returned.
		Element root = new Element("output");

		Element statusElement = new Element("status");
		statusElement.setText(String.valueOf(status));
		root.addContent(statusElement);

		Element errTypeElement = new Element("error");
		errTypeElement.setText(error);
		root.addContent(errTypeElement);

		Element errDesElement = new Element("description");
		errDesElement.setText(description);
		root.addContent(errDesElement);

		// 创建根对象的文档，用于输出
		Document  returnDoc = new Document(root);
		Format format = Format.getCompactFormat();
		format.setEncoding("UTF-8");
		ByteArrayOutputStream byteRep = new ByteArrayOutputStream();
		XMLOutputter outputter = new XMLOutputter(format);

		try{
			outputter.output(returnDoc, byteRep);
		}catch(IOException e){
			e.printStackTrace();
		}
		
		return byteRep.toString();
	}
	
	/**
	 * 支持用document传给该接口，返回办理的状态，主记录ID
	 * ----------------------------
	 * 功 能：直接发送OA
	 * @param doc
	 * @return
	 *--------------------------------------------
	 */
	public String[] send_withDocument(Document doc) {

		// Same save-then-submit work as send, but the input is a parsed Document and the result is
		// a String array. Failures give {status, error, description, pkId} and the end gives
		// {status, error, description, pkId, processInstanceId}. Field values come from element
		// text, not a value attribute. For flowType 0, handler selection runs inside the
		// transaction before any insert, so a -4 or -5 result leaves no rows.
		String submitperson = ""; //提单人名称
		String org_id = ""; //部门id
		String orgname = ""; //部门名称
		String orgidstring = ""; //部门组织结构id
		String subPersonId = ""; //提单人id
		String subPersontaccounts = "";   //提单人的登陆账号 
		String procId = "";  //流程id
		String tableId = ""; //表单id
		String processName = "";
		String processType = "";
		String defaultDealUserAccounts = ""; //默认办理人
		String defaultActivityId = ""; //默认办理环节
		String  flowType= "0";//0:应用集成，其他：EZFLOW
		String startTime =""; //流程打开时间
		String pkId = "";  //主键
		String ezflowProcessInstanceId = ""; //ezflow的 processInstanceId
		//返回的变量
		String resultStauts = "";
		String error = "";
		String description = "";	
		// Holds String[]{employee id, name, account} for each default handler account that exists
		// and is active. dealFlowInfo uses it as the fallback handler list, and for the other flow
		// type it goes into ezFlowExtendMap.
		List defaultDealUserList=new ArrayList();
		
		
		//应用集成变量
		WorkVO workVO=null;
		ActivityVO activityVO=null;
		String[] toUser = null;
		String operName =null;
		//ezflow 变量
		Map variablesMap=new HashMap(); //流程变量
		Map remindMap=new HashMap();//提醒变量
		Map ezFlowExtendMap=new HashMap(); //扩展字段
		
		String whir_processRemindField=""; //提醒字符串
		// The reminder template after EzFlowUtil rewriting, extended further below so it starts
		// with the start-user token and ends with the process-name token. whir_processRemindField
		// keeps the value as received.
		String _whir_processRemindField=""; //提醒字符串
		// Holds the placeholder tokens of the reminder template, each still wrapped in its outer
		// characters such as braces.
		List<String> remindFiledList=new ArrayList<String>();
		String whir_processallVariables=""; //流程变量
		String [] whir_processRemindFieldArr=null;
		String [] whir_processallVariableArr=null;
		String whir_formKey="";  //表单路径
		String processDefinitionId="" ;//模板id
		
		EzFLOWForWorkFlow ezForWork = new EzFLOWForWorkFlow();
		
		try {
			this.begin();
			conn.setAutoCommit(false);
			
			PreparedStatement pstmt = null;
			ResultSet rs = null;

			// 取流程ID、流程类型、打开时间、默认办理环节和默认办理人
			Element root = doc.getRootElement();
			Element workflow = root.getChild("workflow");
			procId = workflow.getChild("procid").getText();
			
			// flowType, startTime and defaultActivityId are optional; an absent element keeps the
			// initial value.
			if (workflow.getChild("flowType")!=null) {
				flowType=workflow.getChild("flowType").getText();
			}
			
			logger.debug("flowType----->"+flowType);
			
			if (workflow.getChild("startTime")!=null) {
				startTime=workflow.getChild("startTime").getText();
			}
			
			//获得提单人员的ID
			subPersontaccounts = workflow.getChild("subPersontaccounts").getText();
			
			if (workflow.getChild("defaultActivityId")!=null) {
				defaultActivityId=workflow.getChild("defaultActivityId").getText();
			}
			
			// Builds a quoted, comma-terminated list for an IN clause, doubling single quotes
			// inside each account. Accounts a and o'k give 'a','o''k',. The trailing comma is
			// removed only after the submitter check.
			Element defaultDealUserAccountsElemnet=workflow.getChild("defaultDealUserAccounts");
			if(defaultDealUserAccountsElemnet!=null){
				List defaultList = defaultDealUserAccountsElemnet.getChildren("userAccount");
				if(defaultList!=null&&defaultList.size()>0){
					Element tempE=null;
					for(int i=0;i<defaultList.size();i++){
						tempE=(Element)defaultList.get(i);
						defaultDealUserAccounts+="'"+tempE.getText().replaceAll("'", "''")+"',";
					}
				}
			}	
			

			logger.debug("defaultDealUserAccounts--1--->"+defaultDealUserAccounts);
			
			// Unlike send, only submitters who are not deleted and are active are matched.
			String sql = "select emp.empname,org.org_id,org.orgnamestring,org.orgidstring,emp.emp_id from org_employee emp, org_organization_user ou, org_organization org where emp.emp_id=ou.emp_id and ou.org_id=org.org_id and emp.useraccounts=?"
			+" and  emp.userIsDeleted=0 and emp.USERISACTIVE=1 ";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, subPersontaccounts);
			rs = pstmt.executeQuery();
			
			if (rs.next()) {
				submitperson = rs.getString(1);
				org_id = rs.getString(2);
				orgname = rs.getString(3);
				orgidstring = rs.getString(4);
				subPersonId = rs.getString(5);
			}
			rs.close();

			// 找不到提单人
			if (org_id == null || org_id.equals("")) {
				resultStauts = "-1";
				error = "\u53d1\u8d77\u4ebaID\u9519\u8bef";
				description = "";
				this.end();
				return new String[]{resultStauts,error,description,pkId};
			}
			
			// Drops the trailing comma, so 'a','b', becomes 'a','b', then loads the matching
			// active employees. Accounts that match nobody simply produce no row.
			if(defaultDealUserAccounts!=null&&!defaultDealUserAccounts.equals("")){
				defaultDealUserAccounts=defaultDealUserAccounts.substring(0,defaultDealUserAccounts.length()-1);
				
				logger.debug("defaultDealUserAccounts--2--->"+defaultDealUserAccounts);
				
				sql = "select emp.emp_id, emp.empname,emp.useraccounts from org_employee emp where   emp.useraccounts in ("+ defaultDealUserAccounts
				+") and  emp.userIsDeleted=0 and emp.USERISACTIVE=1 ";
				pstmt = conn.prepareStatement(sql);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					defaultDealUserList.add(new String[]{rs.getString(1),rs.getString(2),rs.getString(3)});
				}
				rs.close();
			}
			 

			if(flowType.equals("0")){
				// 取表单表ID,流程名称
				sql = "select accessdatabaseid, workflowprocessname,processtype from wf_workflowprocess where wf_workflowprocess_id=?";
				pstmt = conn.prepareStatement(sql);
				pstmt.setLong(1, Long.parseLong(procId.trim()));
				rs = pstmt.executeQuery();
				if (rs.next()) {
					tableId = rs.getString(1);
					processName = rs.getString(2);
					processType = rs.getString(3);
				}
				rs.close();
				
				logger.debug("tableId----->"+tableId);
				logger.debug("processName----->"+processName);
				logger.debug("processType----->"+processType);
				
				
				// 表单表ID错误.未找到工作流
				if (tableId == null || tableId.equals("") || tableId.equals("null")) {
					resultStauts = "-2";
					error = "\u6ca1\u6709\u627e\u5230\u6d41\u7a0b";
					description = "";
					this.end();
					return new String[]{resultStauts,error,description,pkId};
				}
			}else{  //EZFLOW
				//**************************************调用ezflow的接口进行判断是否存在 流程**********************************************************/
				Map ezFlowmap=ezForWork.getProcessDefInfoByKey(procId);
				if(ezFlowmap==null||ezFlowmap.get("processDefinitionId")==null||ezFlowmap.get("processDefinitionId").toString().equals("")||ezFlowmap.get("processDefinitionId").toString().equals("null")){
					resultStauts = "-2";
					error = "\u6ca1\u6709\u627e\u5230\u6d41\u7a0b";
					description = "";
					this.end();
					return new String[]{resultStauts,error,description,pkId};
				}
				// Appending "" turns a missing map value into the text "null".
				whir_formKey=ezFlowmap.get("whir_formKey")+"";
				processName=ezFlowmap.get("processDefinitionName")+"";
				processDefinitionId=ezFlowmap.get("processDefinitionId")+"";
				whir_processRemindField=ezFlowmap.get("whir_processRemindField")+"";//提醒字符串
				_whir_processRemindField = whir_processRemindField;
				// The template is rewritten by returnNewRemindField and split into tokens by
				// dealRemindField. The start-user and process-name tokens are removed from the
				// list because their values are supplied later, and they are added at the front
				// and end of the template when missing. If the rewritten template is {f1} and the
				// list [{f1}], the template becomes {condi_start_userName}{f1}{condi_processName}.
				if(_whir_processRemindField!=null&&_whir_processRemindField.length()>0){
					_whir_processRemindField =  EzFlowUtil.returnNewRemindField(_whir_processRemindField);
					logger.debug("_whir_processRemindField new :" + _whir_processRemindField);
					remindFiledList = EzFlowUtil.dealRemindField(_whir_processRemindField);
					boolean haveStartUser = false,haveProcessName=false;
					if(remindFiledList.contains("{condi_start_userName}")){
						haveStartUser = true;
						remindFiledList.remove("{condi_start_userName}");
					}
					if(remindFiledList.contains("{condi_processName}")){
						haveProcessName = true;
						remindFiledList.remove("{condi_processName}");
					}
					if(!haveStartUser){
						_whir_processRemindField = "{condi_start_userName}" + _whir_processRemindField;
					}
					if(!haveProcessName){
						_whir_processRemindField = _whir_processRemindField +"{condi_processName}";
					}
				}
				whir_processallVariables=ezFlowmap.get("whir_processallVariables")+"";//流程变量
				String splitStr =",";
				// Cuts one character from each end, collapses doubled commas in one pass, then
				// splits on commas. For example, [a,,b] becomes a,,b, then a,b, then {a, b}. A
				// value of two characters or fewer, such as [], leaves the array null.
				if(whir_processallVariables!=null&&whir_processallVariables.length()>2){
					whir_processallVariables=whir_processallVariables.substring(1,whir_processallVariables.length()-1);
					//处理两个,作为分隔符的情况。
					whir_processallVariables=whir_processallVariables.replaceAll(splitStr+splitStr, splitStr);
					whir_processallVariableArr=whir_processallVariables.split(splitStr);
				}
				
				// Strips the outer characters of each token, so {f1} becomes f1. The array then
				// holds bare field names that dealezFlowMap compares with form field names.
				if(remindFiledList!=null&&remindFiledList.size()>0){
					whir_processRemindFieldArr = new String[remindFiledList.size()];
					for(int i=0;i<remindFiledList.size();i++){
						String fieldIds = remindFiledList.get(i);
						if(fieldIds!=null&&fieldIds.length()>0){
							fieldIds = fieldIds.substring(1,fieldIds.length()-1);
						}
						whir_processRemindFieldArr[i] = fieldIds;
					}
				}
				
				
				// These extension entries are handed to startProcess together with the default
				// handlers and default activity.
				ezFlowExtendMap.put("auto_defaultDeal_UserAccounts", defaultDealUserList);
				ezFlowExtendMap.put("auto_defaultDeal_ActivityId", defaultActivityId);
				ezFlowExtendMap.put("isAuto", "isAuto");
				
			}
			
			
			// 取主记录
			Element data = root.getChild("data");
			Element table = data.getChild("ptable");
			// The id is taken before either branch, so dealFlowInfo can place it in the WorkVO and
			// cancel link before any insert happens.
			pkId = this.getTableId();
			
			if(flowType.equals("0")){
//****************************************调用集成的方法开始*************************************************************
				logger.debug("defaultActivityId----->"+defaultActivityId);
				logger.debug("defaultDealUserList----->"+defaultDealUserList);
				
				Map inparaMap=new HashMap();
				inparaMap.put("procId",procId);
				inparaMap.put("defaultActivityId",defaultActivityId);
				inparaMap.put("processType",processType);
				inparaMap.put("processName",processName);
				inparaMap.put("submitperson",submitperson);
				inparaMap.put("subPersonId",subPersonId);
				inparaMap.put("orgname",orgname);
				inparaMap.put("tableId",tableId);
				inparaMap.put("pkId",pkId);
				inparaMap.put("orgidstring",orgidstring);
				inparaMap.put("defaultDealUserList",defaultDealUserList);
				Map preProMap=dealFlowInfo(inparaMap);
				resultStauts=preProMap.get("resultStauts")+"";
				logger.debug("resultStauts----->"+resultStauts);
				error=preProMap.get("error")+"";
				logger.debug("error----->"+error);
				description=preProMap.get("description")+"";
				logger.debug("description----->"+description);
				
				// Any status other than 1 (-4 for no start activity, -5 for no handler) releases
				// the connection without a commit. No rows have been inserted at this point.
				if(!resultStauts.equals("1")){
					this.end();
					return new String[]{resultStauts,error,description,pkId};
				}else{ //执行正确
					workVO = (WorkVO)preProMap.get("workVO");
					toUser = (String[])preProMap.get("toUser");
					operName = preProMap.get("operName") + "";
					activityVO = (ActivityVO)preProMap.get("activityVO");
					
					logger.debug("toUser----->"+toUser);
					logger.debug("operName----->"+operName);
				}
//****************************************调用集成的方法结束*************************************************************
			}

			// 主记录表名
			String ptable_name = checkName(table.getAttributeValue("name"));
			String fieldsql = "insert into " + ptable_name + " (" + ptable_name
					+ "_id," + ptable_name + "_owner," + ptable_name + "_date,"
					+ ptable_name + "_org";
			String valuesql = "?,?,?,?";

			// 单记录按字段保存
			List pfield = table.getChildren("field");
			Element fieldEle = null;
			for (int i = 0; i < pfield.size(); i++) {
				fieldEle = (Element) pfield.get(i);
				fieldsql += "," + checkName(fieldEle.getAttributeValue("name"));
				valuesql += ",?";
			}

			Calendar now = Calendar.getInstance();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat datetimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			pstmt = conn.prepareStatement(fieldsql + ") values (" + valuesql+ ")");
			pstmt.setLong(1, Long.parseLong(pkId));
			pstmt.setLong(2, Long.parseLong(subPersonId));
			pstmt.setString(3, dateFormat.format(now.getTime()));
			pstmt.setLong(4, Long.parseLong(org_id));
			
			String value = null;
			String type = null;
			String showType = null;
			String fieldName = null;
		
			
			int j = 5;
			for (int i = 0; i < pfield.size(); i++) {
				fieldEle = (Element) pfield.get(i);
				type = fieldEle.getAttributeValue("type");
				// showType defaults to "", so the equals checks in dealezFlowMap never see null.
				if(fieldEle.getAttributeValue("showType")!=null){
					showType = fieldEle.getAttributeValue("showType");
				}else{
					showType = "";
				}
				
				// JDOM getValue returns the element's whole text content, including the text of
				// nested elements.
				value = fieldEle.getValue();
				fieldName = fieldEle.getAttributeValue("name");
				
				if ("String".equals(type)) {
					pstmt.setString(j, value);
				} else if ("Integer".equals(type)) {
					pstmt.setInt(j, Integer.parseInt(value));
				} else if ("Long".equals(type)) {
					pstmt.setLong(j, Long.parseLong(value));
				} else if ("Float".equals(type)) {
					pstmt.setFloat(j, Float.parseFloat(value));
				} else if ("Date".equals(type)) {
					pstmt.setDate(j, new Date(dateFormat.parse(value).getTime()));
				} else if ("Datetime".equals(type)) {
					pstmt.setTimestamp(j, new Timestamp(datetimeFormat.parse(value).getTime()));
				}
				
				// variablesMap gets the field in varMap mode and remindMap in display mode.
				// dealezFlowMap adds it only when the name matches an entry, and for flowType 0
				// both arrays are null, so nothing is added.
				dealezFlowMap( whir_processallVariableArr, fieldName,type,showType,"varMap" ,value, variablesMap);
				dealezFlowMap(whir_processRemindFieldArr,fieldName,type,showType,"" ,value,remindMap);
				
				
				j++;
			}
			pstmt.execute();

			// Child-table fields are inserted but never passed to the variable or reminder maps.
			List tableList = data.getChildren("ctable");
			if (tableList != null && tableList.size() > 0) {
				int jj = 0;
				for (jj = 0; jj < tableList.size(); jj++) {
					
					table = (Element) tableList.get(jj);
					if (table != null) {
						String ctable_name = checkName(table.getAttributeValue("name"));
						fieldsql = "insert into " + ctable_name + " ("
								+ ctable_name + "_id," + ctable_name + "_owner,"
								+ ctable_name + "_date," + ctable_name + "_org,"+ ctable_name + "_foreignkey";
						valuesql = "?,?,?,?,?";
						List record = table.getChildren("record");
						Element recordEle = null;
						
						for (int i = 0; i < record.size(); i++) {
						
							recordEle = (Element) record.get(i);
							pfield = recordEle.getChildren("field");
							String tmp1 = "";
							String tmp2 = "";
							for (int x = 0; x < pfield.size(); x++) {
								
								fieldEle = (Element) pfield.get(x);
								tmp1 += "," + checkName(fieldEle.getAttributeValue("name"));
								tmp2 += ",?";
							}
							
							pstmt = conn.prepareStatement(fieldsql + tmp1+ ") values (" + valuesql + tmp2 + ")");
							pstmt.setLong(1, Long.parseLong(getTableId()));
							pstmt.setLong(2, Long.parseLong(subPersonId));
							pstmt.setString(3, dateFormat.format(now.getTime()));
							pstmt.setLong(4, Long.parseLong(org_id));
							pstmt.setLong(5, Long.parseLong(pkId));
							j = 6;
							
							for (int x = 0; x < pfield.size(); x++) {
								
								fieldEle = (Element) pfield.get(x);
								type = fieldEle.getAttributeValue("type");
								value = fieldEle.getValue();
								
								if ("String".equals(type)) {
									pstmt.setString(j, value);
								} else if ("Integer".equals(type)) {
									pstmt.setInt(j, Integer.parseInt(value));
								} else if ("Long".equals(type)) {
									pstmt.setLong(j, Long.parseLong(value));
								} else if ("Float".equals(type)) {
									pstmt.setFloat(j, Float.parseFloat(value));
								} else if ("Date".equals(type)) {
									pstmt.setDate(j, new Date(dateFormat.parse(value).getTime()));
								} else if ("Datetime".equals(type)) {
									pstmt.setTimestamp(j, new Timestamp(datetimeFormat.parse(value).getTime()));
								}
								j++;
							}
							
							pstmt.execute();
						}
					}
				}
			}
			conn.commit();
		} catch (Exception ex) {
			// Status -3 here covers any exception from parsing, lookup, handler selection or
			// insert, with the stack trace as the description.
			try {
				conn.rollback();
			} catch (SQLException e) {
			}
			ex.printStackTrace();
			StringWriter sw = new StringWriter();
			ex.printStackTrace(new PrintWriter(sw));
			
			try {
				this.end();
			} catch (Exception e) {
			}
			resultStauts = "-3";
			error = "\u4fdd\u5b58\u8868\u5355\u6570\u636e\u9519\u8befID\u9519\u8bef";
			description = sw.toString();
			return new String[]{resultStauts,error,description,pkId};
		}finally{
			 

			// finally also runs after the early returns and the catch, which have already called
			// end. Any exception from this second call is caught and printed.
			try {
				this.end();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		// Submission happens after the commit, so a failed submission leaves the saved form rows
		// in place.
		if(flowType.equals("0")){
		//****************************************应用集成流程提交开始**********************************************************/	
			WorkFlowButtonBD workFlowButtonBD=new WorkFlowButtonBD();
			// Rebuilds the id path exactly as send does, so "$10$_$20$" becomes "$10$$20$".
			String[] orgidstringarr = orgidstring.split("\\$");
			orgidstring="";
			for(int i=1;i<orgidstringarr.length;i=i+2){
				orgidstring=orgidstring+"$"+orgidstringarr[i]+"$";
			}
			String[] para = {orgidstring,"","0"};
			
			ProcessSubmit procSubmit = new ProcessSubmit();
			long submitSuccess = procSubmit.newProcSubmit(workVO, toUser, "1",para);
			if(submitSuccess!=0)
			{
				//写办理记录
				WorkLogVO workLogVO = new WorkLogVO();
				workLogVO.setSendUserId(subPersonId);
				workLogVO.setSendUserName(submitperson);
				workLogVO.setSendAction("\u9001" + activityVO.getName());
				workLogVO.setReceiveUserName(operName);
				workLogVO.setProcessId(procId);
				workLogVO.setTableId(tableId);
				workLogVO.setRecordId(pkId);
				workLogVO.setDomainId("0");
				workFlowButtonBD.setDealWithLog(workLogVO);
				
				
				// Notifies the new handlers. workStatusType 0 limits the query to pending items,
				// dealType send turns on both deal and read reminders, and SMS and mail are off.
				Map infoMap = new HashMap();
				infoMap.put("p_wf_tableId",tableId);
				infoMap.put("p_wf_recordId",pkId);
				infoMap.put("p_wf_processId",procId);
				infoMap.put("workStatusType","0");
				infoMap.put("dealType","send");
				infoMap.put("needSMS","0");
				infoMap.put("needMail","0");
				infoMap.put("nowUserId",subPersonId);
				infoMap.put("nowUserName",submitperson);
				infoMap.put("activityId",activityVO.getId());
				this.sendAllRemind(infoMap);
				
				
			}
			
			// Status 1 is set whatever newProcSubmit returned.
			resultStauts = "1";
			error = "";
			description = "\u529e\u7406\u6210\u529f";
			//****************************************应用集成流程提交结束**********************************************************/
		}else{
			//****************************************EZFLOW流程提交开始**********************************************************/	
			String remindTitle="";//提醒的内容组拼
			// Default title: the reminder values joined in template field order, with fields that
			// have no value skipped. It is replaced below when the template is long enough.
			if(whir_processRemindFieldArr!=null&&whir_processRemindFieldArr.length>0){
				 
				for(int i=0;i<whir_processRemindFieldArr.length;i++){
					if(remindMap.get(whir_processRemindFieldArr[i])!=null){
						remindTitle+=remindMap.get(whir_processRemindFieldArr[i]);
					}
				}
				 
			}
			// p_wf_moduleId is the constant "1", so this branch always runs.
			String p_wf_moduleId = "1";
			if(p_wf_moduleId.equals("1")){ //表单流程才进行处理
				if(EzFlowUtil.judgeNull(_whir_processRemindField) && _whir_processRemindField.length() > 1){
					// Each reminder value is wrapped in a one-element array, and the start user
					// and process name are added. The two tokens removed earlier are put back in
					// remindFiledList so returnRemindValue can fill them in.
					Map _fieldMap = new HashMap();
					if(_fieldMap == null ){
						_fieldMap = new HashMap();
					}
					if(remindMap!=null){
						Iterator it = remindMap.entrySet().iterator();	
						while (it.hasNext()) {
							Map.Entry entry = (Map.Entry) it.next();
							String key = (String) entry.getKey();  
							String values = entry.getValue() + "";  
							_fieldMap.put(key, new String[]{values});
							
						}
					}
					String startUser = submitperson;
					_fieldMap.put("condi_start_userName", new String[]{startUser});
					_fieldMap.put("condi_processName", new String[]{processName});
					remindFiledList.add("{condi_start_userName}");
					remindFiledList.add("{condi_processName}");
					remindTitle = EzFlowUtil.returnRemindValue(_whir_processRemindField, remindFiledList, _fieldMap);
					logger.debug("remindTitle----->"+remindTitle);
					// An empty title falls back to the process name. A title over 150 characters
					// keeps its first 150 plus six dots, so 200 characters become 156.
					if(remindTitle == null || remindTitle.equals("")){
						remindTitle = processName;
					}
					if(remindTitle != null && remindTitle.length() > 150){
						remindTitle = remindTitle.substring(0,150) + "......";
					}
					ezFlowExtendMap.put("remindTitle",remindTitle);
				}
			}
			
			// Adds the submitter's and the first leader's duty levels as process variables before
			// start.
			dealVarMap(variablesMap, new UserInfoVO(subPersonId, submitperson, subPersontaccounts));
			
			ezFlowExtendMap.put("whir_setUpHipStartTime", startTime);
			
			// startProcess returns the new instance id. A blank, "null" or "-1" result gives
			// status "4", positive unlike the other failures, and the form rows already committed
			// stay saved.
			String presult=ezForWork.startProcess(subPersonId, submitperson, subPersontaccounts, processDefinitionId, pkId, variablesMap,ezFlowExtendMap);
			if(presult==null||presult.equals("")||presult.equals("null")|| presult.equals("-1")){
				resultStauts = "4" ;
				error = "\u672a\u627e\u5230\u5f00\u59cb\u6d3b\u52a8";
				description = "";
			}else{
				ezflowProcessInstanceId = presult;
				resultStauts = "1" ;
				error = "";
				description = "\u529e\u7406\u6210\u529f";
			}
			
		}


		doc =null;
		// Only this final return carries a fifth element; it stays empty on the flowType 0 path.
		return new String[]{resultStauts,error,description,pkId,ezflowProcessInstanceId};
		
		
	}
	
	
	/**
	 * Puts two double-valued variables into varMap: the submitter's own duty level and that of the
	 * first entry in getLeaders. The leader value is 0 when there are no leaders. Both values pass
	 * through the Double constructor, so a duty level of 3.5 becomes 3.5.
	 */
	private void dealVarMap(Map varMap,UserInfoVO curUserInfoVO){
		Float leadLeaderLevel = new Float("0");
		Double leadLeaderLevel_d = new Double("0"); 
		List leadlist = curUserInfoVO.getLeaders();
		if(leadlist!=null&&leadlist.size()>0){
			UserInfoVO leadVo =(UserInfoVO) leadlist.get(0);
			leadLeaderLevel = new Float(leadVo.getDutyLevel());
			
			leadLeaderLevel_d = new Double(leadVo.getDutyLevel()); 
		}
		varMap.put("condi_preTransactorDutyLevel", new Double(curUserInfoVO
				.getDutyLevel()).doubleValue());
		
		varMap.put("condi_preTransactorLeaderDutyLevel", leadLeaderLevel_d.doubleValue());	 
		
	}
	
	
	/**
	 * ----------------------------
	 * 功 能：按应用集成方式准备发起流程的工作VO、首个活动和办理人
	 * 入参键：procId 流程ID, defaultActivityId 默认办理活动ID, processType 流程类型,
	 * processName 流程名称, submitperson 发起人名称, subPersonId 发起人ID,
	 * orgname 发起人部门名称, tableId 表单ID, pkId 主记录ID,
	 * orgidstring 部门结构ID串, defaultDealUserList 默认办理人列表
	 * @return resultStauts, error, description；成功时另含 workVO, toUser, operName, activityVO
	 *--------------------------------------------
	 */
	private Map dealFlowInfo(Map inParaMap){
		Map mapInfo=new HashMap();
		// Appending "" turns a missing key into the text "null", so callers must supply every key
		// that is parsed as a number below.
		String procId=inParaMap.get("procId")+"";
		String defaultActivityId=inParaMap.get("defaultActivityId")+"";
		String processType=inParaMap.get("processType")+"";
		String processName=inParaMap.get("processName")+"";
		String submitperson=inParaMap.get("submitperson")+"";
		String subPersonId=inParaMap.get("subPersonId")+"";
		String orgname=inParaMap.get("orgname")+"";
		String tableId=inParaMap.get("tableId")+"";
		String pkId=inParaMap.get("pkId")+"";
		String orgidstring=inParaMap.get("orgidstring")+"";
		List defaultDealUserList=(List)inParaMap.get("defaultDealUserList");
		
		// 按应用集成方式发送 Begin 
		ProcessBD newProcessBD = new ProcessBD();
		ActivityVO activityVO = newProcessBD.getFirstActivity(procId); //查询流程开始的活动ID
		
		// Only the class-2 case can recover here, because getFirstActivityVO returns null for a
		// null or id-0 activity.
		if(activityVO==null||activityVO.getId()==0||activityVO.getActivityClass()==2){
			activityVO=getFirstActivityVO(activityVO,defaultActivityId);
		}
		
		// -4 is returned with a description but no error key, so callers that append "" to the
		// error read "null".
		if(activityVO==null||activityVO.getId()==0||(activityVO.getActivityClass()==2))
		{	
			mapInfo.put("resultStauts","-4");
			mapInfo.put("description","\u672a\u627e\u5230\u5f00\u59cb\u6d3b\u52a8");
			return mapInfo;
		}
		else
		{
			// The WorkVO is filled exactly as in send, including the cancel link with its *Value
			// tokens replaced.
			WorkVO workVO = new WorkVO();
			workVO.setWorkType(Integer.parseInt(processType));
			workVO.setFileType(processName);
			workVO.setRemindValue("");
			workVO.setSelfMainLinkFile(_rootPath + "/wfopenflow!updateProcess.action?qq=1");
			workVO.setToMainLinkFile(_rootPath + "/wfopenflow!updateProcess.action?qq=1");
			workVO.setSubmitPerson(submitperson);
			workVO.setSubmitEmployeeId(new Long(subPersonId));
			workVO.setSubmitOrg(orgname);
			workVO.setProcessId(new Long(procId));
			workVO.setTableId(new Long(tableId));
			workVO.setRecordId(new Long(pkId));
			workVO.setCreatorCancelLink("");
			workVO.setIsSubProcWork("0");
			
			workVO.setPareProcActiId("0");
			workVO.setPareStepCount("0");
			workVO.setPareTableId("0");
			workVO.setPareRecordId("0");
			workVO.setPareProcNextActiId("0");
			workVO.setEmergence("0");
			workVO.setFromUserId(new Long(subPersonId));
			workVO.setFromUserName(submitperson);
			
			String cancelHerf = "window.open('"
				+ _rootPath
				+ "/work_flow/workflow_cancelReason.jsp?workStatus=1&workId=workIdValue&tableId=tableIdValue&processName=processNameValue&recordId=recordIdValue&processId=processIdValue&remindValue=remindValueValue&moduleId=1&remindField=null','','TOP=0,LEFT=0,scrollbars=no,resizable=no,width=480,height=250')"; 
			
			cancelHerf = cancelHerf.replaceAll("tableIdValue", tableId);
			cancelHerf = cancelHerf.replaceAll("processNameValue", processName);
			cancelHerf = cancelHerf.replaceAll("recordIdValue", pkId);
			cancelHerf = cancelHerf.replaceAll("processIdValue", procId);
			cancelHerf = cancelHerf.replaceAll("remindValueValue", "");
			cancelHerf = cancelHerf.replaceAll("fileTitleValue", "");
			
			workVO.setCreatorCancelLink(cancelHerf);
			
			workVO.setActivity(new Long(activityVO.getId()));
			workVO.setCurStep(activityVO.getName());
			workVO.setAllowStandFor(activityVO.getAllowStandFor());
			
			workVO.setPressType(activityVO.getPressType());
			workVO.setPressDealType(Integer.parseInt(activityVO.getPressDealType()));
			workVO.setPressMotionTimeType(activityVO.getPressMotionTimeType());
			
			workVO.setDeadLine("-1");
			workVO.setPressTime("0");
			
			workVO.setUserType(activityVO.getParticipantType());
			String[] toUser = null;
			List candidate = new ArrayList();	
			String operName = "";
			WorkFlowBD workFlowBD = new WorkFlowBD();
			WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();

			logger.debug("activityVO.getParticipantType()----->"+activityVO.getParticipantType());
			logger.debug("toUser--1--->"+toUser);
			
			// Covers more participant types than send. 2 and 3 use the activity's own participant
			// users, 10 and 18 the submitter's department leaders, and 15 and 19 the charge
			// leaders read through this class. 0, 7 and 21 use getLeaderList, and 5, 11 and 20
			// return to the submitter. A null or empty lookup leaves toUser null.
			switch (activityVO.getParticipantType()) {
			case 0:
				List leaderList = workFlowBD.getLeaderList(subPersonId);
				
				logger.debug("leaderList----->"+leaderList);
				if(leaderList!=null&&leaderList.size()>0){
					toUser = new String[leaderList.size()];
					for(int i=0;i<leaderList.size();i++)
					{
						Object[] tmp = (Object[])leaderList.get(i);
						toUser[i] = tmp[0].toString();
						operName += tmp[1]+",";
					}
					
				}
				break;
			case 2: 
				candidate = activityVO.getParticipantUser();
				if(candidate!=null&&candidate.size()>0){
					toUser = new String[candidate.size()];
					for(int i=0;i<candidate.size();i++)
					{
						Object[] tmp = (Object[])candidate.get(i);
						toUser[i] = tmp[0].toString();
						operName += tmp[1]+",";
					}
					
				}
				break;
			case 3: 
				candidate = activityVO.getParticipantUser();
				if(candidate!=null&&candidate.size()>0){
					toUser = new String[candidate.size()];
					for(int i=0;i<candidate.size();i++)
					{
						Object[] tmp = (Object[])candidate.get(i);
						toUser[i] = tmp[0].toString();
						operName += tmp[1]+",";
					}
					
				}
				break;
			case 5: // 起草人
				toUser = new String[1];
				toUser[0] = subPersonId;
				operName = submitperson;
				break;
			case 6: 
				candidate = workFlowBD.getRoleUserIDAndName(activityVO.getPartRole(),subPersonId);
				if(candidate!=null&&candidate.size()>0){
					toUser = new String[candidate.size()];
					for(int i=0;i<candidate.size();i++)
					{
						Object[] tmp = (Object[])candidate.get(i);
						toUser[i] = tmp[0].toString();
						operName += tmp[1]+",";
					}
					
				}
				break;
			case 7: // 本部门领导 
				List leaderList1 = workFlowBD.getLeaderList(subPersonId);
				if(leaderList1!=null&&leaderList1.size()>0){
					toUser = new String[leaderList1.size()];
					for(int i=0;i<leaderList1.size();i++)
					{
						Object[] tmp = (Object[])leaderList1.get(i);
						toUser[i] = tmp[0].toString();
						operName += tmp[1]+",";
					}
					
				}
				break;
			case 10: // 部门主要领导 
				List leaderList2 = this.getDeptLeaderListByUserId_list(subPersonId);
				if(leaderList2!=null&&leaderList2.size()>0){
					toUser = new String[leaderList2.size()];
					for(int i=0;i<leaderList2.size();i++)
					{
						Object[] tmp = (Object[])leaderList2.get(i);
						toUser[i] = tmp[0].toString();
						operName += tmp[1]+",";
					}
					
				}
				break;
			case 11: // 本人填写
				toUser = new String[1];
				toUser[0] = subPersonId;
				operName = submitperson;
				break;
			case 14: // 根据职务确定办理人
				candidate = workFlowButtonBD.getLeaderByDutyLevelAndOrg(subPersonId,activityVO.getPartRole());
				if(candidate!=null&&candidate.size()>0){
					toUser = new String[candidate.size()];
					for(int i=0;i<candidate.size();i++)
					{
						Object[] tmp = (Object[])candidate.get(i);
						toUser[i] = tmp[0].toString();
						operName += tmp[1]+",";
					}
					
				}
				break;
			case 15: // 部门分管领导 
				List leaderList3 = this.getChargeLeaderListByUserId_list(subPersonId);
				if(leaderList3!=null&&leaderList3.size()>0){
					toUser = new String[leaderList3.size()];
					for(int i=0;i<leaderList3.size();i++)
					{
						Object[] tmp = (Object[])leaderList3.get(i);
						toUser[i] = tmp[0].toString();
						operName += tmp[1]+",";
					}
					
				}
				break;	
			case 18: // 向上级领导
				List leaderList4 = this.getDeptLeaderListByUserId_list(subPersonId);
				if(leaderList4!=null&&leaderList4.size()>0){
					toUser = new String[leaderList4.size()];
					for(int i=0;i<leaderList4.size();i++)
					{
						Object[] tmp = (Object[])leaderList4.get(i);
						toUser[i] = tmp[0].toString();
						operName += tmp[1]+",";
					}
					
				}
				break;
			case 19: //向上级分管领导 
				List leaderList5 = this.getChargeLeaderListByUserId_list(subPersonId);
				if(leaderList5!=null&&leaderList5.size()>0){
					toUser = new String[leaderList5.size()];
					for(int i=0;i<leaderList5.size();i++)
					{
						Object[] tmp = (Object[])leaderList5.get(i);
						toUser[i] = tmp[0].toString();
						operName += tmp[1]+",";
					}
					
				}
				break;
			case 20: // 上一活动办理人
				toUser = new String[1];
				toUser[0] = subPersonId;
				operName = submitperson;
				break;
			case 21: // 任意上级领导
				List leaderList6 = workFlowBD.getLeaderList(subPersonId);
				if(leaderList6!=null&&leaderList6.size()>0){
					toUser = new String[leaderList6.size()];
					for(int i=0;i<leaderList6.size();i++)
					{
						Object[] tmp = (Object[])leaderList6.get(i);
						toUser[i] = tmp[0].toString();
						operName += tmp[1]+",";
					}
					
				}
				break;
			}
			
			logger.debug("toUser--2--->"+toUser);
			// No handler found, so the default handlers are used. toUser is replaced only when
			// that list has entries, but the description is set either way.
			if(toUser==null||toUser.length==0) //表示未找到人。则用默认办理人
			{	
				if(defaultDealUserList!=null&&defaultDealUserList.size()>0){
					toUser = new String[defaultDealUserList.size()];
					for(int i=0;i<defaultDealUserList.size();i++)
					{
						String[] tmp = (String[])defaultDealUserList.get(i);
						toUser[i] = tmp[0].toString();
						operName += tmp[1]+",";
					}
				}
				mapInfo.put("description","\u4f7f\u7528\u9ed8\u8ba4\u529e\u7406\u4eba");
			} 
			
			// -5 when neither the participant type nor the defaults produced a handler array.
			if(toUser==null){
				mapInfo.put("resultStauts","-5");
				mapInfo.put("error","\u672a\u627e\u5230\u529e\u7406\u7528\u6237");
				return mapInfo;
			}else{
				String[] passUser = {""};
				workVO.setNeedPassRound(false);
				workVO.setDomainId("0");
				workVO.setTransactType(activityVO.getTransactType());
				
				// On success the map also carries the objects the caller needs to submit and log
				// the work: workVO, toUser, operName and activityVO.
				mapInfo.put("resultStauts","1");
				mapInfo.put("workVO",workVO);
				mapInfo.put("toUser",toUser);
				mapInfo.put("operName",operName);
				mapInfo.put("activityVO",activityVO);
				return mapInfo;
			}
		}
	}
	
	/**
	 * ----------------------------
	 * 功 能：获取已办理列表
	 * @param userId
	 * @param workTitle
	 * @param ismobile
	 * @param pager_offset
	 * @return
	 *--------------------------------------------
	 */
	public Map getFileDealed_workFlow(String userId,String workTitle,String ismobile,String pager_offset){

	List list=new ArrayList();
	
	
	//查询的列,查询的数据表,查询的条件

	String viewSql = "aaa.workFileType,aaa.workCurStep,aaa.workTitle,aaa.workDeadLine,aaa.workSubmitPerson,aaa.workSubmitTime,aaa.workType,aaa.workActivity,aaa.workTableId,aaa.workRecordId, aaa.wfWorkId,aaa.workSubmitPerson,aaa.wfSubmitEmployeeId,aaa.workAllowCancel,aaa.workProcessId,aaa.workStepCount,aaa.workMainLinkFile,aaa.workSubmitTime, aaa.workCurStep,aaa.creatorCancelLink,aaa.isStandForWork,aaa.standForUserId,aaa.standForUserName,aaa.workCreateDate,aaa.submitOrg,aaa.workDoneWithDate,aaa.emergence,aaa.initActivity,aaa.initActivityName,aaa.tranType, aaa.tranFromPersonId,aaa.processDeadlineDate ,aaa.wfCurEmployeeId,aaa.workDeadlineDate,aaa.fromUserId,aaa.fromUserName";	
	// Below that version check a constant 0 takes the isezFlow position, so rows always have 37
	// columns here.
	if(CommonStaticService.getInstance().isgtreateaquals10_3()){
		viewSql=viewSql + "  ,aaa.isezFlow ";
	}else{
		viewSql=viewSql + "  ,0 ";
	}
	
	// Persistent class names make this HQL. vvv joins the current handler's employee record
	// through wfCurEmployeeId.
	String fromSql=" com.cytenia.ezoffice.workflow.po.WFWorkPO aaa,  com.cytenia.org.vo.usermanager.EmployeeVO vvv ";
	String whereSql = "";
	
	String dateWhere = "";
	// searchDate is always empty, so dateWhere stays empty. The branch only shows the MySQL and
	// FN_STRTODATE forms of a date range.
	String searchDate="";
	String searchBeginDate="";
	String searchEndDate="";
	//判断是否做时间条件查询
	if("1".equals(searchDate)){
		String dataType = SystemCommon.getDatabaseType();		
		
		if (dataType.indexOf("mysql") >= 0) {
			dateWhere =" and aaa.workSubmitTime between '"+searchBeginDate+" 00:00:00' and '"+searchEndDate + " 23:59:59' ";
			
		}else{
			dateWhere =" and aaa.workSubmitTime between EZOFFICE.FN_STRTODATE('"+searchBeginDate+" 00:00:00','L') and EZOFFICE.FN_STRTODATE('"
				+ searchEndDate+ " 23:59:59','L') ";
		}
	}
	
	
	String _conditionSql = "";

	//用户用手机登陆的条件
	

	if ("1".equals(ismobile)) {
		_conditionSql=" and aaa.workType=1 and (aaa.workMainLinkFile like '"
			+ _rootPath
			+ "/wfopenflow!updateProcess.action%' or aaa.workMainLinkFile like '"
			+ _rootPath
			+ "/GovSendFileLoadAction.do?action=load%'  or aaa.workMainLinkFile like '"
			+ _rootPath
			+ "/GovReceiveFileLoadAction.do?action=load%' or aaa.workMainLinkFile like '"
			+ _rootPath + "/InformationAction.do?%')";
	}

	
	// userId is parsed as a long before it is concatenated, and single quotes in the title are
	// doubled. Status 101 items are ordered by emergence, then by newest work id.
	whereSql=" where  aaa.wfCurEmployeeId=vvv.empId and  aaa.workStatus = 101   and aaa.wfCurEmployeeId = "+Long.parseLong(userId)+" and aaa.workTitle like '%"+(workTitle==null?"":workTitle.replaceAll("'", "''"))+"%' and aaa.workListControl = 1 and aaa.workDelete = 0 "
			+dateWhere+_conditionSql+"  order by aaa.emergence desc ,aaa.wfWorkId desc ";
	return this.list(pager_offset, viewSql, fromSql, whereSql);
}
/**
 * ----------------------------
 * 功 能：获取指定状态的工作列表
 * @param userId
 * @param workTitle
 * @param ismobile
 * @param workStatus
 * @param pager_offset
 * @return
 *--------------------------------------------
 */
public Map getFileDealed_workFlow_status(String userId,String workTitle,String ismobile,String workStatus,String pager_offset){

	List list=new ArrayList();
	
	//查询的列,查询的数据表,查询的条件
	String viewSql = "aaa.workFileType,aaa.workCurStep,aaa.workTitle,aaa.workDeadLine,aaa.workSubmitPerson,aaa.workSubmitTime,aaa.workType,aaa.workActivity,aaa.workTableId,aaa.workRecordId, aaa.wfWorkId,aaa.workSubmitPerson,aaa.wfSubmitEmployeeId,aaa.workAllowCancel,aaa.workProcessId,aaa.workStepCount,aaa.workMainLinkFile,aaa.workSubmitTime, aaa.workCurStep,aaa.creatorCancelLink,aaa.isStandForWork,aaa.standForUserId,aaa.standForUserName,aaa.workCreateDate,aaa.submitOrg,aaa.workDoneWithDate,aaa.emergence,aaa.initActivity,aaa.initActivityName,aaa.tranType, aaa.tranFromPersonId,aaa.processDeadlineDate ,aaa.wfCurEmployeeId,aaa.workDeadlineDate,aaa.fromUserId,aaa.fromUserName ";
	if(CommonStaticService.getInstance().isgtreateaquals10_3()){
		viewSql=viewSql + "  ,aaa.isezFlow ";
	}
	
	String fromSql=" com.cytenia.ezoffice.workflow.po.WFWorkPO aaa,  com.cytenia.org.vo.usermanager.EmployeeVO vvv ";
	String whereSql = "";
	
	String dateWhere = "";
	String searchDate="";
	String searchBeginDate="";
	String searchEndDate="";
	//判断是否做时间条件查询
	if("1".equals(searchDate)){
		String dataType = SystemCommon.getDatabaseType();		
		
		if (dataType.indexOf("mysql") >= 0) {
			dateWhere =" and aaa.workSubmitTime between '"+searchBeginDate+" 00:00:00' and '"+searchEndDate + " 23:59:59' ";
			
		}else{
			dateWhere =" and aaa.workSubmitTime between EZOFFICE.FN_STRTODATE('"+searchBeginDate+" 00:00:00','L') and EZOFFICE.FN_STRTODATE('"
				+ searchEndDate+ " 23:59:59','L') ";
		}
	}
	// From version 10.3 on, the mobile filter also accepts ezflowopen!updateProcess links.
	// budgetCostSql is always empty.
	String isezFlowSql = "";
	String budgetCostSql = "";
	if(CommonStaticService.getInstance().isgtreateaquals10_3()){
		isezFlowSql = " aaa.workMainLinkFile like '%ezflowopen!updateProcess.action%' or ";
	}
	String _conditionSql = "";

	//用户用手机登陆的条件
	

	if ("1".equals(ismobile)) {
		// The mobile filter keeps workType 1 items with one of the listed links, and excludes
		// Information links that contain isISO=1.
		_conditionSql = _conditionSql+" and aaa.workType=1 and ("+isezFlowSql+"  aaa.workMainLinkFile like '"
			+ _rootPath
			+ "/wfopenflow!updateProcess.action%'"
			+ " or aaa.workMainLinkFile like '"
			+ _rootPath
			+ "/GovDocSendProcess!editfile.action%' "
			+" or aaa.workMainLinkFile like '"
			+ _rootPath
			+ "/GovDocReceiveProcess!editfile.action%' "
			+ budgetCostSql
			+" or (aaa.workMainLinkFile like '"
			+ _rootPath
			+ "/Information!updateProcess.action%' and  aaa.workMainLinkFile not like '%isISO=1%' ) )";
	}
	if(workTitle!=null&&!workTitle.equals("")){
		_conditionSql = _conditionSql+" and    aaa.workTitle like '%"+workTitle.replaceAll("'", "''")+"%'";
	}
	
	// workStatus and userId must be numeric, because both are parsed as longs before
	// concatenation.
	whereSql=" where  aaa.wfCurEmployeeId=vvv.empId  and  aaa.workStatus="+Long.parseLong(workStatus)+"   and aaa.wfCurEmployeeId = "+Long.parseLong(userId)+" and aaa.workListControl = 1 and aaa.workDelete = 0 "
	+dateWhere+_conditionSql;
	
	// Pending items (status "0") sort by emergence, then newest id. All other statuses sort by
	// newest submit time.
	String orderbySql=" order by aaa.workSubmitTime desc  ";
	if(workStatus.equals("0")){
		orderbySql= " order by aaa.emergence desc ,aaa.wfWorkId desc ";
	}
	whereSql = whereSql+orderbySql;
	return this.list(pager_offset, viewSql, fromSql, whereSql);
}
	/**
	 * Runs a Page query with a fixed page size of 15 and returns {list, recordCount}, with the
	 * count as a string. pager_offset is a row offset turned into a 1-based page, so 30 becomes
	 * page 3. Null, empty or "null" means offset 0.
	 */
	private Map list(String pager_offset,String viewSQL,String fromSQL,String whereSQL){
		Map map=new HashMap();
		String result = "";
		
		//每页显示的记录数设为15;
		int pageSize=15;
		
		//pager_offset为页面偏移量;
		//因为初次进入页面时页面偏移量为null;
		//所以需要判断将其设为0;
		int offset=0;
		if (pager_offset != null && !pager_offset.equals("") && !pager_offset.equals("null")) {
			 offset = Integer.parseInt(pager_offset);
		}
		
		//获取当前页;
		int currentPage = offset / pageSize + 1;
		
		//参数：查询的列，查询的数据表，查询的条件。
		Page page = new Page(viewSQL, fromSQL, whereSQL);		

		//初始化page的页面大小;
		page.setPageSize(pageSize);
		//初始化page的当前页;
		page.setcurrentPage(currentPage);

		//取得按条件查询到的列表;
		List list = page.getResultList();
		
		//取得按条件查询到的列表的条数;
		int recordCount = page.getRecordCount();		
			
		
		//当前页列表为空;
		if (list != null && list.size()==0){
			//偏移量大于分页大小才能进入;
			if(offset>=pageSize){
				//向前翻一页;
				offset=offset-pageSize;
			
				currentPage = offset / pageSize + 1;
				
				page.setPageSize(pageSize);
				//初始化page的当前页;
				page.setcurrentPage(currentPage);
			
				//取得按条件查询到的列表;
				list = page.getResultList();	
				
				//取得按条件查询到的列表的条数;
				recordCount = page.getRecordCount();
	
			}
		}
		List resultList = new ArrayList();
		if (list != null && list.size() > 0) {
			String isezFlow="0";
			Object[] obj = null;
			for (int i = 0; i < list.size(); i++) {
				obj = (Object[]) list.get(i);
				// With the version flag on, a row whose index 36 is 1 gets its title at index 2
				// rebuilt from the submitter at index 11, the original title and two fixed
				// phrases.
				if(CommonStaticService.getInstance().isgtreateaquals10_3()){
					isezFlow=obj.length>=35?obj[36]+"":"0";
				}else{
					isezFlow="0";
				}
				
				if(isezFlow.equals("1")){
					obj[2]=obj[11]+"\u53d1\u8d77\u7684"+obj[2]+"\u60a8\u5df2\u7ecf\u529e\u7406\u5b8c\u6bd5\uff01";
				}
				resultList.add(obj);
			}	
			
		}
		

		map.put("list", resultList);
		map.put("recordCount", recordCount+"");
		return map;
		
	 
	}
	
	/**
	 * Returns the works listed in otherWorkIds that share table, process and initial activity with
	 * firstWorkId. Each row is String[]{record id, work id, submitter id, submitter name}. The ids
	 * are normalized by toIdList, and errors are printed and give the rows collected so far.
	 */
	public List getBatchUpateIds(String firstWorkId,String otherWorkIds){
		List list=new ArrayList();
		String sql="select a.workrecord_id,a.wf_work_id,a.WF_SUBMITEMPLOYEE_ID" +
				",a.WORKSUBMITPERSON,a.initactivity from wf_work a,(select worktable_id, workprocess_id,workstepcount,initactivity from wf_work where wf_work_id=?) b " +
				"where a.worktable_id=b.worktable_id and a.workprocess_id=b.workprocess_id and a.initactivity=b.initactivity and a.wf_work_id in ("+toIdList(otherWorkIds)+")";
		try {
			this.begin();
			
			PreparedStatement pstmt = null;
			pstmt = conn.prepareStatement(sql);
			pstmt.setLong(1,Long.parseLong(firstWorkId));
			
			ResultSet rs = pstmt.executeQuery();
			String p_recordid="";
			String p_workid="";
			String p_submiteempId="";
			String p_submitempName="";
			while (rs.next()) {
				p_recordid=rs.getString(1);
				p_workid=rs.getString(2);
				p_submiteempId=rs.getString(3);
				p_submitempName=rs.getString(4);
				list.add(new String[]{p_recordid,p_workid,p_submiteempId,p_submitempName});
			}
			rs.close();
			
		}catch(Exception ex){
			ex.printStackTrace();
			
		}finally{
			try {
				this.end();
			} catch (Exception ex1) {
				
			}
		}
		return list;
	}
	
	/**
	 * 
	 * ----------------------------
	 * 功 能：获取各类工作列表的数量
	 * @param userId
	 * @param domainId
	 * @return
	 * @throws Exception
	 *--------------------------------------------
	 */
	public Map searchDealWithList_all_num(String userId,String domainId) throws Exception {
		
		
		// Fills count keys for userId: waitingDeal (status 0, workDelete not 1), dealed (101),
		// waitingRead (2), readed (102) and myTask (1, 100, -1, -2). wf_ibacked counts active
		// works whose log shows this user sending an action with the fixed back prefix, and
		// ibacked counts historical instances with a BACK action by the user.
		Map map = new HashMap();
		
		this.begin();
		try {
			String sql = null;
			ResultSet rs = null;
			// Parsed only as a check: a non-numeric userId throws before it is concatenated into
			// the queries.
			Long.parseLong(userId);
			
			//待办数
			sql = " select count(wf_work_id) from EZOFFICE.wf_work where workStatus = 0 and  wf_curEmployee_id = " +
			userId +" and workListControl = 1 and workDelete<>1";
			// stmt is the inherited statement set up by begin. It is closed at the end of the try,
			// and end runs in finally.
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				map.put("waitingDeal",rs.getString(1));
			}
			rs.close();
			
			//已办理的工作数
			sql = " select count(wf_work_id) from EZOFFICE.wf_work where workStatus = 101  and  wf_curEmployee_id = " +
				   userId +" and workListControl = 1 and workDelete=0 ";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				map.put("dealed",rs.getString(1));
			}
			rs.close();
			
			//待阅数
			sql = " select count(wf_work_id) from EZOFFICE.wf_work where workStatus = 2 and  wf_curEmployee_id = " +
			 	   userId +" and workListControl = 1 and workDelete=0 ";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				map.put("waitingRead",rs.getString(1));
			}
			rs.close();
			
			//已阅数
			sql = " select count(wf_work_id) from EZOFFICE.wf_work where workStatus = 102 and  wf_curEmployee_id = " +
		 	   userId +" and workListControl = 1 and workDelete=0";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				map.put("readed",rs.getString(1));
			}
			
			
			//被退回数
			sql = "select count(wf_work_id) from EZOFFICE.wf_work wf,EZOFFICE.WF_DEALWITHLOG log where wf.WORKPROCESS_ID=log.processId and wf.WORKTABLE_ID=log.tableId and wf.WORKRECORD_ID=log.recordId and wf.WORKSTATUS in (1,100,-1) and log.sendUserId="+userId+" and log.sendAction like '\u9000\u56de%' ";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				map.put("wf_ibacked",rs.getString(1));
			}
			
			//ezflow退回数
			sql ="select  count(id_) from EZ_FLOW_HI_PROCINST HPI WHERE EXISTS ( SELECT ID_ FROM EZ_FLOW_ACTION_LOG ELOG WHERE ELOG.PROCESSINSTANCEID=HPI.ID_ AND ELOG.DEALTYPE='BACK' AND ELOG.DEALUSERID='"+userId+"' ) ";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				map.put("ibacked",rs.getString(1));
			}
			
			//我的任务数
			sql = " select count(wf_work_id) from EZOFFICE.wf_work where workStatus in (1,100,-1,-2) and  wf_curEmployee_id = " +
			userId +" and workListControl = 1 and workDelete=0 ";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				map.put("myTask",rs.getString(1));
			}
			rs.close();
			
			stmt.close();
		}catch(Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		}finally {
			this.end();
		}
		return map;
	}
	/**
	 * 
	 * ----------------------------
	 * 功 能：返回部门领导
	 * @param userId
	 * @return
	 *--------------------------------------------
	 */
	public List getDeptLeaderListByUserId_list(String userId) {
		// Reads dept_leader_ids and dept_leader_names for the employee through
		// CommentBD.getDataBySQL. Ids stored as $1$$2$ lose their outer characters (1$$2), turn $
		// into commas (1,,2) and collapse doubled commas (1,2). Names lose one trailing comma and
		// split on commas. Ids and names are paired by position, so the name list needs at least
		// as many entries as the id list.
		List alist=new ArrayList();
		CommentBD bd = new CommentBD();
		String sql = "select dept_leader_ids,dept_leader_names from org_employee where emp_id=" + userId;
		List list = bd.getDataBySQL(sql);

		if(list!=null&&list.size()>0){
				
				for(int i=0;i<list.size();i++){
					Object[] obj =(Object[])list.get(i);
					if(obj[0]!=null&&!obj[0].toString().equals("")&&!obj[0].toString().equals("null")){
						
					
					String ids = obj[0].toString();
					String names = obj[1].toString();
					ids = ids.substring(1,ids.length() - 1);
					if(names!=null&&names.endsWith(",")){
						names =names.substring(0, names.length() - 1);
					}
					ids = ids.replace('$', ',');
					ids = ids.replaceAll(",,", ",");

					String[] leaderId = ids.split(",");
					String[] leaderName = names.split(",");

					for (int j = 0; j < leaderId.length; j++) {
						alist.add(new String[]{leaderId[j],leaderName[j]});
					}
				}
				}
			
			return alist;
		} else {
			return alist;
		}
		
	}

	/**
	 * Same parsing as getDeptLeaderListByUserId_list for the charge leader columns, except that
	 * the last character of the names is always dropped, comma or not.
	 */
	public List getChargeLeaderListByUserId_list(String userId) {
		List alist=new ArrayList();
		CommentBD bd = new CommentBD();
		String sql = "select charge_leader_ids,charge_leader_names from org_employee where emp_id=" + userId;
		List list = bd.getDataBySQL(sql);

		if(list!=null&&list.size()>0){
				
				for(int i=0;i<list.size();i++){
					Object[] obj =(Object[])list.get(i);
					if(obj[0]!=null&&!obj[0].toString().equals("")&&!obj[0].toString().equals("null")){
						
					
					String ids = obj[0].toString();
					String names = obj[1].toString();
					ids = ids.substring(1,ids.length() - 1);
					names = names.substring(0, names.length() - 1);
					ids = ids.replace('$', ',');
					ids = ids.replaceAll(",,", ",");

					String[] leaderId = ids.split(",");
					String[] leaderName = names.split(",");

					for (int j = 0; j < leaderId.length; j++) {
						alist.add(new String[]{leaderId[j],leaderName[j]});
					}
				}
				}
			
			return alist;
		} else {
			return alist;
		}
		
	}
	
	/**
	 * 查找真正的第一个发起节点。
	 * ----------------------------
	 * @param activityVO
	 * @param defaultActivityId
	 * @return
	 *--------------------------------------------
	 */
	public ActivityVO getFirstActivityVO(ActivityVO activityVO,String defaultActivityId){
		// For a class-2 activity, loads each following activity from getFirstNextActi. The scan
		// recurses into the first one that is class 2 again and returns that result. Otherwise it
		// returns the first follower when defaultActivityId is null or empty, or the one whose id
		// equals it. For example, with followers 5 and 7 and default "7", 5 is skipped and 7 is
		// returned. A non-class-2 input is returned only if its id equals defaultActivityId; no
		// match gives null.
		if(activityVO!=null&&activityVO.getId()!=0){
			if(activityVO.getActivityClass()==2){
				WorkFlowBD workFlowBD=new WorkFlowBD();
				List nextActivityList=workFlowBD.getFirstNextActi(activityVO.getId()+"");
				if(nextActivityList!=null&&nextActivityList.size()>0){
					ActivityVO temp_ctivityVO=null;
					String[] tmp=null;
					for(int j=0;j<nextActivityList.size();j++){
						tmp=(String[])nextActivityList.get(j);
						temp_ctivityVO=workFlowBD.getFirstProcActiVO(tmp[0]);
						if(temp_ctivityVO.getActivityClass()==2){
							return getFirstActivityVO(temp_ctivityVO,defaultActivityId);
						}else{
							if(defaultActivityId==null||defaultActivityId.equals("")){
								return temp_ctivityVO;
							}else{
								if(defaultActivityId.equals(temp_ctivityVO.getId()+"")){
									return temp_ctivityVO;
								}
							}
						}
					}
				}
			}else{ 
				if(defaultActivityId.equals(activityVO.getId()+"")){
					return  activityVO;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * 处理ezFlowMap加入的变量
	 * @param varFields
	 * @param fieldName
	 * @param type
	 * @param showType
	 * @param dealType
	 * @param value
	 * @param map
	 */
	private void dealezFlowMap(String [] varFields,String fieldName,String type,String showType,String dealType ,String value, Map map){
		
		// Copies one field value into map under every varFields entry that matches its name,
		// ignoring case, and keys it with the casing from varFields. The value is rewritten in
		// place, so a second matching entry sees the already converted value.
		if(varFields!=null&&varFields.length>0){
			String fhiddenValue="";
			String nowValue="";
			for(int i=0;i<varFields.length;i++){ 
				
				if(varFields[i].toLowerCase().equals(fieldName.toLowerCase())){
					
					// For these showTypes, a value x;y with the ; after the first character is
					// split. varMap mode keeps the second part, wrapped as $y$ for 210/704, plain
					// for 211/705 and *y* for 212; other modes keep x. For example, Name;12 with
					// showType 210 gives $12$ as a variable and Name as a reminder.
					if(showType.equals("210")||showType.equals("704")){
						if(value!=null&&value.indexOf(";")>0){
							String[] valueArr=value.split(";");
							if(dealType.equals("varMap")){
								value="$"+valueArr[1]+"$";
							}else{
								value=valueArr[0];
							}
						}
					
					}
					if(showType.equals("211")||showType.equals("705")){
						if(value!=null&&value.indexOf(";")>0){
							String[] valueArr=value.split(";");
							if(dealType.equals("varMap")){
								value=valueArr[1];
							}else{
								value=valueArr[0];
							}
						}
					
					}
					
					if(showType.equals("212")){
						if(value!=null&&value.indexOf(";")>0){
							String[] valueArr=value.split(";");
							if(dealType.equals("varMap")){
								value="*"+valueArr[1]+"*";
							}else{
								value=valueArr[0];
							}
						}
					
					}
					

					// Integer, Long and Float values are parsed into boxed numbers and throw on
					// non-numeric text. Date, Datetime and any other type are stored as strings.
					if ("String".equals(type)) {
						map.put(varFields[i], value);
					} else if ("Integer".equals(type)) {
						map.put(varFields[i], new Integer(value));
					} else if ("Long".equals(type)) {
						map.put(varFields[i], new Long(value));
					} else if ("Float".equals(type)) {
						map.put(varFields[i], new Float(value));
					} else if ("Date".equals(type)) {
						map.put(varFields[i], value);
					} else if ("Datetime".equals(type)) {
						map.put(varFields[i], value);
					} else {
						map.put(varFields[i], value);
					}	
				}
				 
			}
		}
		
	}
	
	
	/**
	 * ----------------------------
	 * 功 能：获取父流程及子流程的相关工作
	 * @param processId
	 * @param tableId
	 * @param recordId
	 * @param workId
	 * @param curUserId
	 * @return
	 * @throws Exception
	 *--------------------------------------------
	 */
	public List getAllRelationWork(String processId,String tableId,String recordId,String workId,String curUserId) throws Exception{
		// Collects related active works (status 1 or 100) as String[8] rows: {submit org, submit
		// time, title, step, submitter, link, table id, record id}. It first reads the parent
		// process's works through the PARE* columns of this record's work row, then the subprocess
		// works that name this table and record as their parent.
		this.begin();
		List list = new ArrayList();
		SimpleDateFormat sf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
		String sql = "";
		EncryptUtil encryptUtil = new EncryptUtil();
		try {
			
			String PAREPROCACTIID="";
			String PARESTEPCOUNT="";
			String PARETABLEID="";
			String PARERECORDID="";
			String PAREPROCNEXTACTIID="";
			// tableId and recordId must parse as longs. Only the first matching work row supplies
			// the parent fields.
			sql = "select PAREPROCACTIID,PARESTEPCOUNT,PARETABLEID,PARERECORDID,PAREPROCNEXTACTIID from WF_WORK  where WORKTABLE_ID="+Long.parseLong(tableId) +" and WORKRECORD_ID="+Long.parseLong(recordId);
			
			ResultSet rs = stmt.executeQuery(sql);
			if(rs.next()){
				PAREPROCACTIID=rs.getString("PAREPROCACTIID");
				PARESTEPCOUNT=rs.getString("PARESTEPCOUNT");
				PARETABLEID=rs.getString("PARETABLEID");
				PARERECORDID=rs.getString("PARERECORDID");
				PAREPROCNEXTACTIID=rs.getString("PAREPROCNEXTACTIID");
			}
			rs.close();
			
			// An empty or "0" parent activity means the record has no parent process, and the
			// parent query is skipped.
			if(PAREPROCACTIID!=null&&!"".equals(PAREPROCACTIID)&&!"0".equals(PAREPROCACTIID)){
				sql = "select workFileType,workMainLinkFile,workSubmitPerson,workCurStep,wf_submitEmployee_id,workType,workActivity,workTable_id," +
				"workRecord_id,workStatus,workSubmitTime,workProcess_id,workStepCount,WF_WORK_ID,SUBMITORG,WORKTITLE,WORKDONEWITHDATE from WF_WORK  where " +
						"WORKTABLE_ID="+PARETABLEID +" and WORKRECORD_ID="+PARERECORDID
					+ " and (WORKSTATUS=1 or WORKSTATUS=100)";
				
				System.out.println("sql1:"+sql);
				ResultSet rs2 = stmt.executeQuery(sql);
				while(rs2.next()){
					String workFileType="";
					String workMainLinkFile="";
					String workSubmitPerson="";
					String workCurStep="";
					String wf_submitEmployee_id="";
					String workType="";
					String workActivity="";
					String workTable_id="";
					String workRecord_id="";
					String workStatus="";
					String workSubmitTime="";
					String workSubmitTimeStr="";
					String workProcess_id="";
					String workStepCount="";
					String WF_WORK_ID="";
					String SUBMITORG = "";
					String WORKTITLE = "";
					
					String url="";
					String paraStr="";
			
					workFileType=rs2.getString("workFileType");
					workMainLinkFile=rs2.getString("workMainLinkFile");
					workSubmitPerson=rs2.getString("workSubmitPerson");
					workCurStep=rs2.getString("workCurStep");
					wf_submitEmployee_id=rs2.getString("wf_submitEmployee_id");
					workType=rs2.getString("workType");
					workActivity=rs2.getString("workActivity");
					workTable_id=rs2.getString("workTable_id");
					workRecord_id=rs2.getString("workRecord_id");
					workStatus=rs2.getString("workStatus");
					workSubmitTime=rs2.getString("workSubmitTime");
					workSubmitTimeStr = sf.format(rs2.getTimestamp("workSubmitTime"));
					workProcess_id=rs2.getString("workProcess_id");
					workStepCount=rs2.getString("workStepCount");
					WF_WORK_ID = rs2.getString("WF_WORK_ID");
					SUBMITORG = rs2.getString("SUBMITORG");
					WORKTITLE = rs2.getString("WORKTITLE");
					// The link carries the ids, the relation open type and a verifyCode from
					// EncryptUtil keyed on p_wf_workId. It is joined with & when the main link
					// already has a query string and with ? otherwise.
					paraStr="p_wf_processId="+workProcess_id+"&p_wf_workId="+WF_WORK_ID+"&p_wf_openType=relation&p_wf_recordId="+workRecord_id;
					paraStr+="&verifyCode="+encryptUtil.getSysEncoderKeyVlaue("p_wf_workId", WF_WORK_ID, "WFDealWithAction");
		
					if (workMainLinkFile.indexOf("?") >= 0) {
						url = workMainLinkFile + "&" + paraStr;
					} else {
						url = workMainLinkFile + "?" + paraStr;
					}
					//<提交部门，提交时间，标题，当前步骤，提单人，链接，表ID，记录ID>
					String[] tmp = new String[8];
					tmp[0] = SUBMITORG;
					tmp[1] = workSubmitTimeStr;
					// Three fixed phrases are removed from the stored title to leave the bare
					// subject.
					tmp[2] = WORKTITLE.replaceAll("\u60a8\u7684", "").replaceAll("\u6b63\u5728\u529e\u7406\u4e2d\uff01", "").replaceAll("\u5df2\u529e\u7406\u5b8c\u6bd5\uff01", "");
					// When WORKDONEWITHDATE is set, a fixed "finished" text replaces the current
					// step.
					tmp[3] = rs2.getString("WORKDONEWITHDATE")!=null?"\u529e\u7406\u5b8c\u6bd5":workCurStep;
					tmp[4] = workSubmitPerson;
					tmp[5] = url;
					tmp[6] = workTable_id;
					tmp[7] = workRecord_id;
					System.out.println("sql1 add  :");
					list.add(tmp);
						
				}
				
				rs2.close();
			}
			
			
			if(processId!=null&&!"".equals(processId)){
				sql = "select workFileType,workMainLinkFile,workSubmitPerson,workCurStep,wf_submitEmployee_id,workType,workActivity,workTable_id," +
				"workRecord_id,workStatus,workSubmitTime,workProcess_id,workStepCount,WF_WORK_ID,SUBMITORG,WORKTITLE,WORKDONEWITHDATE from WF_WORK  where " +
						"ISSUBPROCWORK=1 and PARETABLEID="+tableId +" and PARERECORDID="+recordId
					+ " and (WORKSTATUS=1 or WORKSTATUS=100)";
				
				
				rs = stmt.executeQuery(sql);
				while(rs.next()){
					String workFileType="";
					String workMainLinkFile="";
					String workSubmitPerson="";
					String workCurStep="";
					String wf_submitEmployee_id="";
					String workType="";
					String workActivity="";
					String workTable_id="";
					String workRecord_id="";
					String workStatus="";
					String workSubmitTime="";
					String workSubmitTimeStr="";
					String workProcess_id="";
					String workStepCount="";
					String WF_WORK_ID="";
					String SUBMITORG = "";
					String WORKTITLE = "";
					
					String url="";
					String paraStr="";
			
					workFileType=rs.getString("workFileType");
					workMainLinkFile=rs.getString("workMainLinkFile");
					workSubmitPerson=rs.getString("workSubmitPerson");
					workCurStep=rs.getString("workCurStep");
					wf_submitEmployee_id=rs.getString("wf_submitEmployee_id");
					workType=rs.getString("workType");
					workActivity=rs.getString("workActivity");
					workTable_id=rs.getString("workTable_id");
					workRecord_id=rs.getString("workRecord_id");
					workStatus=rs.getString("workStatus");
					workSubmitTime=rs.getString("workSubmitTime");
					workSubmitTimeStr = sf.format(rs.getTimestamp("workSubmitTime"));
					workProcess_id=rs.getString("workProcess_id");
					workStepCount=rs.getString("workStepCount");
					WF_WORK_ID = rs.getString("WF_WORK_ID");
					SUBMITORG = rs.getString("SUBMITORG");
					WORKTITLE = rs.getString("WORKTITLE");
					paraStr="p_wf_processId="+workProcess_id+"&p_wf_recordId="+workRecord_id+"&p_wf_workId="+WF_WORK_ID+"&p_wf_openType=relation";
					paraStr+="&verifyCode="+encryptUtil.getSysEncoderKeyVlaue("p_wf_workId", WF_WORK_ID, "WFDealWithAction");
		
					if (workMainLinkFile.indexOf("?") >= 0) {
						url = workMainLinkFile + "&" + paraStr;
					} else {
						url = workMainLinkFile + "?" + paraStr;
					}
					//<提交部门，提交时间，标题，当前步骤，提单人，链接，表ID，记录ID>
					String[] tmp = new String[8];
					tmp[0] = SUBMITORG;
					tmp[1] = workSubmitTimeStr;
					tmp[2] = WORKTITLE.replaceAll("\u60a8\u7684", "").replaceAll("\u6b63\u5728\u529e\u7406\u4e2d\uff01", "").replaceAll("\u5df2\u529e\u7406\u5b8c\u6bd5\uff01", "");
					tmp[3] = rs.getString("WORKDONEWITHDATE")!=null?"\u529e\u7406\u5b8c\u6bd5":workCurStep;
					tmp[4] = workSubmitPerson;
					tmp[5] = url;
					tmp[6] = workTable_id;
					tmp[7] = workRecord_id;
					list.add(tmp);
						
				}
				
				rs.close();
			}
			
		
			
			
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		}finally{ 
			// Resources are released by closing stmt and conn directly here, not through end.
			stmt.close();
			conn.close();
		}
		return list;
	} 
	
	
	/**
	 * ----------------------------
	 * 功 能：获取关联流程的工作
	 * @param processId
	 * @param tableId
	 * @param recordId
	 * @param curUserId
	 * @return
	 * @throws Exception
	 *--------------------------------------------
	 */
	public List getAllRelationProcess(String processId,String tableId,String recordId,String curUserId) throws Exception{
		// Lists active works of every WF_RELATIONPROCESS row that names this table and record on
		// either side. Each relation matches works on both of its sides, so the record's own works
		// appear next to the related ones. Rows are String[10]: the getAllRelationWork columns
		// plus relation id and process id.
		this.begin();
		List list = new ArrayList();
		SimpleDateFormat sf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
		String sql = "";
		EncryptUtil encryptUtil = new EncryptUtil();
		try {
			
			
			// Nothing is queried unless processId is non-empty and not "null". tableId and
			// recordId must be numeric.
			if(processId!=null&&!("".equals(processId))&&!"null".equals(processId)){
				sql = "select a.workFileType,a.workMainLinkFile,a.workSubmitPerson,a.workCurStep,a.wf_submitEmployee_id,a.workType,a.workActivity," +
						"a.workTable_id,a.workRecord_id,a.workStatus,a.workSubmitTime,a.workProcess_id," +
						"a.workStepCount,a.WF_WORK_ID,a.SUBMITORG,a.WORKTITLE,a.WORKDONEWITHDATE,b.id from WF_WORK a,WF_RELATIONPROCESS b  where " +
						"((a.WORKTABLE_ID = b.tableid and a.WORKRECORD_ID=b.recordid) or (a.WORKTABLE_ID = b.rtableid and a.WORKRECORD_ID=b.rrecordid))  and ((b.tableid="+Long.parseLong(tableId)+" and b.recordid="+Long.parseLong(recordId)+
						") or (b.rtableid="+Long.parseLong(tableId)+" and b.rrecordid="+Long.parseLong(recordId)+
						"))" +
						" and (a.WORKSTATUS=1 or a.WORKSTATUS=100)";
				
				ResultSet rs2 = stmt.executeQuery(sql);
				while(rs2.next()){
					String workFileType="";
					String workMainLinkFile="";
					String workSubmitPerson="";
					String workCurStep="";
					String wf_submitEmployee_id="";
					String workType="";
					String workActivity="";
					String workTable_id="";
					String workRecord_id="";
					String workStatus="";
					String workSubmitTime="";
					String workSubmitTimeStr="";
					String workProcess_id="";
					String workStepCount="";
					String WF_WORK_ID="";
					String SUBMITORG = "";
					String WORKTITLE = "";
					
					String url="";
					String relationId ="";
					String paraStr="";

					workFileType=rs2.getString("workFileType");
					workMainLinkFile=rs2.getString("workMainLinkFile");
					workSubmitPerson=rs2.getString("workSubmitPerson");
					workCurStep=rs2.getString("workCurStep");
					wf_submitEmployee_id=rs2.getString("wf_submitEmployee_id");
					workType=rs2.getString("workType");
					workActivity=rs2.getString("workActivity");
					workTable_id=rs2.getString("workTable_id");
					workRecord_id=rs2.getString("workRecord_id");
					workStatus=rs2.getString("workStatus");
					workSubmitTime=rs2.getString("workSubmitTime");
					workSubmitTimeStr = sf.format(rs2.getTimestamp("workSubmitTime"));
					workProcess_id=rs2.getString("workProcess_id");
					workStepCount=rs2.getString("workStepCount");
					WF_WORK_ID = rs2.getString("WF_WORK_ID");
					SUBMITORG = rs2.getString("SUBMITORG");
					WORKTITLE = rs2.getString("WORKTITLE");
					relationId = rs2.getString("id");
					paraStr="p_wf_processId="+workProcess_id+"&p_wf_recordId="+workRecord_id+"&p_wf_workId="+WF_WORK_ID+"&p_wf_openType=relation";
					paraStr+="&verifyCode="+encryptUtil.getSysEncoderKeyVlaue("p_wf_workId", WF_WORK_ID, "WFDealWithAction");
		
					if (workMainLinkFile.indexOf("?") >= 0) {
						url = workMainLinkFile + "&" + paraStr;
					} else {
						url = workMainLinkFile + "?" + paraStr;
					}
					//<提交部门，提交时间，标题，当前步骤，提单人，链接，表ID，记录ID，关联ID，流程ID>
					String[] tmp = new String[10];
					tmp[0] = SUBMITORG;
					tmp[1] = workSubmitTimeStr;
					tmp[2] = WORKTITLE.replaceAll("\u60a8\u7684", "").replaceAll("\u6b63\u5728\u529e\u7406\u4e2d\uff01", "").replaceAll("\u5df2\u529e\u7406\u5b8c\u6bd5\uff01", "");
					tmp[3] = rs2.getString("WORKDONEWITHDATE")!=null?"\u529e\u7406\u5b8c\u6bd5":workCurStep;
					tmp[4] = workSubmitPerson;
					tmp[5] = url;
					tmp[6] = workTable_id;
					tmp[7] = workRecord_id;
					tmp[8] = relationId;
					tmp[9] = workProcess_id;
					
					list.add(tmp);
						
				}
				
				rs2.close();
			}
			
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		}finally{ 
			stmt.close();
			conn.close();
		}
		return list;
	} 
	
	
	/**
	 * 
	 * ----------------------------
	 * 功 能：为已有的业务记录发起流程
	 * @param processMap
	 * @return
	 *--------------------------------------------
	 */
	public String[] send_otherflow(Map processMap){
		
		// Starts a flow for a record that already exists. processMap gives recordId as pkId and
		// either subPersonId or subPersontaccounts, and no form rows are inserted. flowType is
		// fixed at "0", so the EZFLOW branches below never run.
		String submitperson = "";
		String org_id = "";
		String orgname = "";
		String orgidstring = "";
		String subPersonId = processMap.get("subPersonId")+"";
		String url =  processMap.get("url")+"";
		String flowType= "0";		
		String pkId = processMap.get("recordId")+"";
		String subPersontaccounts =  processMap.get("subPersontaccounts")+"";
		String procId = processMap.get("procid")+"";
		String defaultDealUserAccounts = processMap.get("defaultDealUserAccounts")+"";
		String defaultActivityId = processMap.get("defaultActivityId")+"";

		String tableId = "";
		String processName = "";
		String processType = "";
		//返回的变量
		String resultStauts = "";
		String error = "";
		String description = "";
		List defaultDealUserList=new ArrayList();
		//应用集成变量
		WorkVO workVO=null;
		ActivityVO activityVO=null;
		String[] toUser = null;
		String operName =null;
		//ezflow 变量
		Map variablesMap=new HashMap(); //流程变量
		Map remindMap=new HashMap();//提醒变量
		Map ezFlowExtendMap=new HashMap(); //扩展字段
		
		String whir_processRemindField=""; //提醒字符串
		String whir_processallVariables=""; //流程变量
		String [] whir_processRemindFieldArr=null;
		String [] whir_processallVariableArr=null;
		String whir_formKey="";  //表单路径
		String processDefinitionId="" ;//模板id
		
		EzFLOWForWorkFlow ezForWork = new EzFLOWForWorkFlow();
		
		try {
			this.begin();
			conn.setAutoCommit(false);
			
			PreparedStatement pstmt = null;
			ResultSet rs = null;

			
			//获得提单人员的ID
			String sql = "select emp.empname,org.org_id,org.orgnamestring,org.orgidstring,emp.emp_id from org_employee emp, org_organization_user ou, org_organization org where emp.emp_id=ou.emp_id and ou.org_id=org.org_id "
				+" and  emp.userIsDeleted=0 and emp.USERISACTIVE=1 ";
			String subPersonParam = null;
			
			// The submitter is found by employee id when given, otherwise by account. With
			// neither, "and 1=0" matches nothing and leads to the -1 return.
			if (subPersonId != null && !subPersonId.equals("") && !subPersonId.equals("null")) {
				sql += "and emp.emp_id=? ";
				subPersonParam = subPersonId;

			} else if (subPersontaccounts != null
					&& !subPersontaccounts.equals("") & !subPersontaccounts.equals("null")) {
				sql += "and emp.useraccounts=? ";
				subPersonParam = subPersontaccounts;
			} else {
				sql += "and 1=0 ";
			}
			pstmt = conn.prepareStatement(sql);
			if (subPersonParam != null) {
				pstmt.setString(1, subPersonParam);
			}
			rs = pstmt.executeQuery();
			
			if (rs.next()) {
				submitperson = rs.getString(1);
				org_id = rs.getString(2);
				orgname = rs.getString(3);
				orgidstring = rs.getString(4);
				// subPersonId is replaced by the id from the database, so the account path ends
				// with the same numeric id the id path would give.
				subPersonId = rs.getString(5);
			}
			rs.close();

			// 找不到提单人
			if (org_id == null || org_id.equals("")) {
				resultStauts = "-1";
				error = "\u53d1\u8d77\u4ebaID\u9519\u8bef";
				description = "";
				this.end();
				return new String[]{resultStauts,error,description,pkId};
			}
			
			// Expects the quoted, comma-terminated form that send_withDocument builds, such as
			// 'a','o''k',. The last character is cut, the rest split on commas, and each account
			// unquoted and bound to its own placeholder.
			if(defaultDealUserAccounts!=null&&!defaultDealUserAccounts.equals("")&&!defaultDealUserAccounts.equals("null")){
				defaultDealUserAccounts=defaultDealUserAccounts.substring(0,defaultDealUserAccounts.length()-1);
				String[] dealAccountArr = defaultDealUserAccounts.split(",");
				String dealAccountMarks = "";
				for(int i=0;i<dealAccountArr.length;i++){
					dealAccountMarks += (i==0?"?":",?");
				}
				sql = "select emp.emp_id, emp.empname,emp.useraccounts from org_employee emp where   emp.useraccounts in ("+ dealAccountMarks
				+") and  emp.userIsDeleted=0 and emp.USERISACTIVE=1 ";
				pstmt = conn.prepareStatement(sql);
				for(int i=0;i<dealAccountArr.length;i++){
					pstmt.setString(i+1, unquoteAccount(dealAccountArr[i]));
				}
				rs = pstmt.executeQuery();
				while (rs.next()) {
					defaultDealUserList.add(new String[]{rs.getString(1),rs.getString(2),rs.getString(3)});
				}
				rs.close();
			}
			 

			if(flowType.equals("0")){
				// 取表单表ID,流程名称
				sql = "select accessdatabaseid, workflowprocessname,processtype from wf_workflowprocess where wf_workflowprocess_id=?";
				pstmt = conn.prepareStatement(sql);
				pstmt.setLong(1, Long.parseLong(procId.trim()));
				rs = pstmt.executeQuery();
				if (rs.next()) {
					tableId = rs.getString(1);
					processName = rs.getString(2);
					processType = rs.getString(3);
				}
				rs.close();
				
				// 表单表ID错误.未找到工作流
				if (tableId == null || tableId.equals("") || tableId.equals("null")) {
					resultStauts = "-2";
					error = "\u6ca1\u6709\u627e\u5230\u6d41\u7a0b";
					description = "";
					this.end();
					return new String[]{resultStauts,error,description,pkId};
				}
			}else{  //EZFLOW
				//**************************************调用ezflow的接口进行判断是否存在 流程**********************************************************/
				Map ezFlowmap=ezForWork.getProcessDefInfoByKey(procId);
				if(ezFlowmap==null||ezFlowmap.get("processDefinitionId")==null||ezFlowmap.get("processDefinitionId").toString().equals("")||ezFlowmap.get("processDefinitionId").toString().equals("null")){
					resultStauts = "-2";
					error = "\u6ca1\u6709\u627e\u5230\u6d41\u7a0b";
					description = "";
					this.end();
					return new String[]{resultStauts,error,description,pkId};
				}
				whir_formKey=ezFlowmap.get("whir_formKey")+"";
				processName=ezFlowmap.get("processDefinitionName")+"";
				processDefinitionId=ezFlowmap.get("processDefinitionId")+"";
				whir_processRemindField=ezFlowmap.get("whir_processRemindField")+"";//提醒字符串
				whir_processallVariables=ezFlowmap.get("whir_processallVariables")+"";//流程变量
				String splitStr =",";
				if(whir_processallVariables!=null&&whir_processallVariables.length()>2){
					whir_processallVariables=whir_processallVariables.substring(1,whir_processallVariables.length()-1);
					//处理两个,作为分隔符的情况。
					whir_processallVariables=whir_processallVariables.replaceAll(splitStr+splitStr, splitStr);
					whir_processallVariableArr=whir_processallVariables.split(splitStr);
				}
				
				if(whir_processRemindField!=null&&whir_processRemindField.length()>2){
					whir_processRemindField=whir_processRemindField.substring(1,whir_processRemindField.length()-1);
					//处理两个,作为分隔符的情况。
					whir_processRemindField=whir_processRemindField.replaceAll(splitStr+splitStr, splitStr);
					whir_processRemindFieldArr=whir_processRemindField.split(splitStr);
				}
				
				ezFlowExtendMap.put("auto_defaultDeal_UserAccounts", defaultDealUserList);
				ezFlowExtendMap.put("isAuto", "isAuto");		
			}
			
			
			if(flowType.equals("0")){
//****************************************调用集成的方法开始*************************************************************
				
				Map inparaMap=new HashMap();
				inparaMap.put("procId",procId);
				inparaMap.put("defaultActivityId",defaultActivityId);
				inparaMap.put("processType",processType);
				inparaMap.put("processName",processName);
				inparaMap.put("submitperson",submitperson);
				inparaMap.put("subPersonId",subPersonId);
				inparaMap.put("orgname",orgname);
				inparaMap.put("tableId",tableId);
				inparaMap.put("pkId",pkId);
				inparaMap.put("orgidstring",orgidstring);
				inparaMap.put("defaultDealUserList",defaultDealUserList);
				inparaMap.put("url",url);
				// Handler selection works as in send_withDocument. The url entry is passed along
				// in the map.
				Map preProMap=dealFlowInfo(inparaMap);
				resultStauts=preProMap.get("resultStauts")+"";
				error=preProMap.get("error")+"";
				description=preProMap.get("description")+"";
				
				if(!resultStauts.equals("1")){
					this.end();
					return new String[]{resultStauts,error,description,pkId};
				}else{ //执行正确
					workVO = (WorkVO)preProMap.get("workVO");
					toUser = (String[])preProMap.get("toUser");
					operName = preProMap.get("operName") + "";
					activityVO = (ActivityVO)preProMap.get("activityVO");
				}
//****************************************调用集成的方法结束*************************************************************
			}



			conn.commit();
		} catch (Exception ex) {
			try {
				conn.rollback();
			} catch (SQLException e) {
			}
			ex.printStackTrace();
			
			StringWriter sw = new StringWriter();
			ex.printStackTrace(new PrintWriter(sw));
			try {
				this.end();
			} catch (Exception e) {
			}
			resultStauts = "-3";
			error = "\u4fdd\u5b58\u8868\u5355\u6570\u636e\u9519\u8befID\u9519\u8bef";
			description = sw.toString();
			return new String[]{resultStauts,error,description,pkId};
		}finally{
			 

			try {
				this.end();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		// Submits and logs as send_withDocument does, but sends no reminders and does not return a
		// process instance id.
		if(flowType.equals("0")){
		//****************************************应用集成流程提交开始**********************************************************/	
			WorkFlowButtonBD workFlowButtonBD=new WorkFlowButtonBD();
			String[] orgidstringarr = orgidstring.split("\\$");
			orgidstring="";
			for(int i=1;i<orgidstringarr.length;i=i+2){
				orgidstring=orgidstring+"$"+orgidstringarr[i]+"$";
			}
			String[] para = {orgidstring,"","0"};
			
			ProcessSubmit procSubmit = new ProcessSubmit();
			long submitSuccess = procSubmit.newProcSubmit(workVO, toUser, "1",para);
			if(submitSuccess!=0)
			{
				//写办理记录
				WorkLogVO workLogVO = new WorkLogVO();
				workLogVO.setSendUserId(subPersonId);
				workLogVO.setSendUserName(submitperson);
				workLogVO.setSendAction("\u9001" + activityVO.getName());
				workLogVO.setReceiveUserName(operName);
				workLogVO.setProcessId(procId);
				workLogVO.setTableId(tableId);
				workLogVO.setRecordId(pkId);
				workLogVO.setDomainId("0");
				workFlowButtonBD.setDealWithLog(workLogVO);
			}
			
			resultStauts = "1";
			error = "";
			description = "\u529e\u7406\u6210\u529f";
			//****************************************应用集成流程提交结束**********************************************************/
		}else{
			//****************************************EZFLOW流程提交开始**********************************************************/	
			String remindTitle="";//提醒的内容组拼
			if(whir_processRemindFieldArr!=null&&whir_processRemindFieldArr.length>0){
				 
				for(int i=0;i<whir_processRemindFieldArr.length;i++){
					if(remindMap.get(whir_processRemindFieldArr[i])!=null){
						remindTitle+=remindMap.get(whir_processRemindFieldArr[i]);
					}
				}
				 
			}
			ezFlowExtendMap.put("remindTitle",remindTitle+processName);
			
			String presult=ezForWork.startProcess(subPersonId, submitperson, subPersontaccounts, processDefinitionId, pkId, variablesMap,ezFlowExtendMap);
			if(presult==null||presult.equals("")||presult.equals("null")|| presult.equals("-1")){
				resultStauts = "4" ;
				error = "\u672a\u627e\u5230\u5f00\u59cb\u6d3b\u52a8";
				description = "";
			}else{
				resultStauts = "1" ;
				error = "";
				description = "\u529e\u7406\u6210\u529f";
			}
			
		}


		return new String[]{resultStauts,error,description,pkId};
		
	}

	
	
	/**
	 * Reads the saved SMS and mail settings for one table, record and activity. needMail and
	 * needSMS come back as Long, smsContent and msgFrom as strings. No row, or a printed error,
	 * gives an empty map.
	 */
	public Map getRuRemindInfo(String tableId,String recordId,String activityId){
		new ArrayList();
		String sql = "select " +
		"NEED_MAIL,NEED_SMS" +
		", SMS_CONTENT," +
		"MSGFROM " +
		" from  WF_RU_REMINDINFO  where  TABLE_ID=? and RECORD_ID=? and ACTIVITY_ID=? ";
		Map map = new HashMap();
		try {
			
			this.begin();
			PreparedStatement pstmt = null;
			pstmt = conn.prepareStatement(sql);
			
			pstmt.setLong(1,Long.parseLong(tableId));//表ID
			pstmt.setLong(2,Long.parseLong(recordId));//主记录ID
			pstmt.setLong(3,Long.parseLong(activityId));//送往活动ID
			
			ResultSet rs = pstmt.executeQuery();
			if(rs.next()) {
				map.put("needMail",rs.getLong(1));
				map.put("needSMS",rs.getLong(2));
				map.put("smsContent",rs.getString(3));
				map.put("msgFrom",rs.getString(4));
			}
			rs.close();
			pstmt.close();
			pstmt = null;
		}catch(Exception ex){
			ex.printStackTrace();
			
		}finally{
			try {
				this.end();
			} catch (Exception ex1) {
			}
		}
		return map;
	} 
	
	/**
	 * 保存流程活动的短信和邮件提醒设置
	 * @param infoMap
	 */
	public void saveRuRemindInfo(Map infoMap){
		new ArrayList();
		// Replaces the setting row for a table, record and activity: any existing row is deleted,
		// then the new one is inserted. No commit or rollback is issued in this method.
		String sql = " insert into wf_ru_remindinfo"+
		"( table_id, record_id, activity_id, need_mail, need_sms, sms_content, msgfrom)"+
		"values "+ 
		" ( ?, ?, ?, ?, ?, ?, ?) ";
		String deletesql = "delete  from  WF_RU_REMINDINFO  where  TABLE_ID=? and RECORD_ID=? and ACTIVITY_ID=? ";
		new HashMap();
		String tableId = infoMap.get("p_wf_tableId")==null?"":infoMap.get("p_wf_tableId").toString();
		String recordId = infoMap.get("p_wf_recordId")==null?"":infoMap.get("p_wf_recordId").toString();
		String processId = infoMap.get("p_wf_processId")==null?"":infoMap.get("p_wf_processId").toString();
		// Missing or blank needSMS and needMail become 0, and a missing message source gets the
		// fixed default text. tableId, recordId and activityId must parse as longs, or the error
		// is printed and no row is inserted.
		String needSMS= infoMap.get("needSMS")==null?"0":infoMap.get("needSMS").toString();
		String smsContent= infoMap.get("smsContent")==null?"":infoMap.get("smsContent").toString();
		String msgFrom= infoMap.get("p_wf_msgFrom")==null?"\u5de5\u4f5c\u6d41\u7a0b":infoMap.get("p_wf_msgFrom").toString();
		String needMail= infoMap.get("needMail")==null?"":infoMap.get("needMail").toString();
		String activityId= infoMap.get("activityId")==null?"":infoMap.get("activityId").toString();
		if(needSMS.equals("")||needSMS.equals("null")){
			needSMS="0";
		}
		if(needMail.equals("")||needMail.equals("null")){
			needMail= "0";
		}
		try {
			
			this.begin();
			PreparedStatement dpstmt = null;
			PreparedStatement pstmt = null;
			dpstmt = conn.prepareStatement(deletesql);
			dpstmt.setLong(1,Long.parseLong(tableId));//表ID
			dpstmt.setLong(2,Long.parseLong(recordId));//主记录ID
			dpstmt.setLong(3,Long.parseLong(activityId));//送往活动ID
			dpstmt.execute();
			dpstmt.close();
			dpstmt= null;
			
			pstmt = conn.prepareStatement(sql);
			pstmt.setLong(1,Long.parseLong(tableId));//表ID
			pstmt.setLong(2,Long.parseLong(recordId));//主记录ID
			pstmt.setLong(3,Long.parseLong(activityId));//送往活动ID
			pstmt.setLong(4,Long.parseLong(needMail));//是否发送邮件0（否）1（是）
			pstmt.setLong(5,Long.parseLong(needSMS));//是否发送短信0（否）1（是）
			pstmt.setString(6,smsContent);//信息内容
			pstmt.setString(7,msgFrom);//消息来源
			pstmt.executeUpdate();
			
			pstmt.close();
			pstmt= null;
		}catch(Exception ex){
			ex.printStackTrace();
			
		}finally{
			try {
				this.end();
			} catch (Exception ex1) {
			}
		}
	} 
	
	/**
	 * 发送待办/待阅提醒（即时消息、微信、短信、内部邮件）。
	 * infoMap 键：p_wf_tableId 表ID，p_wf_recordId 主记录ID，p_wf_processId 流程ID，
	 * activityId 活动ID，needMail 是否发送邮件0（否）1（是），needSMS 是否发送短信0（否）1（是），
	 * smsContent 短信内容，p_wf_msgFrom 消息来源(默认：工作流程)，dealType 处理类型，workStatusType 工作状态
	 */
	public void sendAllRemind(Map  infoMap){
		
		logger.debug("\u5f00\u59cb\u53d1\u9001 sendAllRemind"); 
		// Missing keys become empty strings, except needSMS and needMail, which default to 0.
		// nowUserId defaults to "0" and nowUserName to a fixed system sender name.
		String tableId = infoMap.get("p_wf_tableId")==null?"":infoMap.get("p_wf_tableId").toString();
		String recordId = infoMap.get("p_wf_recordId")==null?"":infoMap.get("p_wf_recordId").toString();
		String processId = infoMap.get("p_wf_processId")==null?"":infoMap.get("p_wf_processId").toString();
		String userIds= infoMap.get("userIds")==null?"":infoMap.get("userIds").toString();
		String type= infoMap.get("workStatusType")==null?"":infoMap.get("workStatusType").toString();
		String title= infoMap.get("title")==null?"":infoMap.get("title").toString();
		String content= infoMap.get("content")==null?"":infoMap.get("content").toString();
		String sendOrUpdate= infoMap.get("dealType")==null?"":infoMap.get("dealType").toString();
		
		
		String needSMS= infoMap.get("needSMS")==null?"0":infoMap.get("needSMS").toString();
		String smsContent= infoMap.get("smsContent")==null?"":infoMap.get("smsContent").toString();
		String msgFrom= infoMap.get("p_wf_msgFrom")==null?"\u5de5\u4f5c\u6d41\u7a0b":infoMap.get("p_wf_msgFrom").toString();
		String needMail= infoMap.get("needMail")==null?"0":infoMap.get("needMail").toString();
		String activityId= infoMap.get("activityId")==null?"":infoMap.get("activityId").toString();
		String remindValue= infoMap.get("remindValue")==null?"":infoMap.get("remindValue").toString();
		String mail_account= infoMap.get("mail_account")==null?"":infoMap.get("mail_account").toString();
		String mail_pass= infoMap.get("mail_pass")==null?"":infoMap.get("mail_pass").toString();
		String nowUserId = infoMap.get("nowUserId")==null?"0":infoMap.get("nowUserId").toString();
		String nowUserName = infoMap.get("nowUserName")==null?"\u7cfb\u7edf\u63d0\u9192":infoMap.get("nowUserName").toString();
		
		String domainId = "0";
		
		logger.debug("needMail:" + needMail);
		logger.debug("msgFrom:" + msgFrom);
		logger.debug("needSMS:" + needSMS);
		logger.debug("activityId:" + activityId);
		// Column positions used below: 0 account, 1 employee id, 2 password, 3 submitter, 4 submit
		// time, 5 main link, 6 status, 7 work id, 8 file type, 9 list control, 10 transact type,
		// 11 process id, 12 employee name, 13 submitter id, 14 title, 15 module id.
		String sql = "  select emp.useraccounts,emp.emp_id,emp.userpassword " +
		",wf.worksubmitperson,wf.worksubmittime, " +
		"  wf.workmainlinkfile " +
		",wf.workstatus " +
		",wf.wf_work_id,wf.workfiletype,wf.worklistcontrol,  wf.transacttype,wf.workprocess_id,emp.empname,wf.wf_submitemployee_id,wf.worktitle,wf.moduleid " +
		"  from  wf_work wf  ,org_employee emp where wf.wf_curemployee_id=emp.emp_id   " +
		" and wf.worktable_id =:var_worktable_id  and  wf.workrecord_id=:var_workrecord_id  ";
		if(userIds!=null&&userIds.length()>0){
			sql+=" and  emp.emp_id in("+userIds+") ";
		}
		
		// workStatusType 0 limits recipients to pending items and 2 to items waiting to be read;
		// anything else, or nothing, takes both.
		if(type!=null&&!type.equals("")&&!type.equals("null")){
			if(type.equals("0")){
				sql+=" and  wf.workstatus=0 " ;
			}else if(type.equals("2")){
				sql+=" and  wf.workstatus=2 " ;
			}else{
				sql+=" and  wf.workstatus in (0,2) " ;
			}
		}else{
			sql+=" and  wf.workstatus in (0,2) " ;
		}

String transacttype = "0";


		String text = "";
		String ucText = "";
		String mailText = "";
		if(title==null){
			title="\u6587\u4ef6\u529e\u7406\u63d0\u9192";
		}
		String submitUserName = "";
		String submitUserId = "";
		String submitTime = "";
		String processName = "";
		String workTitle = "";
		String moduleId = "";
		String orgInfoName="";
		Dbutil db = new Dbutil();
		Map varMap = new HashMap();
		
		// An activity id other than empty, -1 or "null" limits recipients to works whose initial
		// activity is that id.
		if(!activityId.equals("")&&!activityId.equals("-1")&&!activityId.equals("null")){
			sql+=" and  wf.initactivity =:activityId " ;
			varMap.put("activityId",activityId);
		}
		varMap.put("var_worktable_id",tableId);
		varMap.put("var_workrecord_id",recordId);
		List list = null;
		try{
			list = db.getDataListBySQL(sql,varMap);
			if(list!=null&&list.size()>0){
				// The first row supplies the shared values: transact type, submitter, submit time,
				// file type (used as processName), title and module id. If the query fails, list
				// stays null and no per-user notice is sent.
				Object[] firstO = (Object[])list.get(0);
				transacttype = firstO[10]+"";
				submitUserName = firstO[3]+"";
				submitUserId = firstO[13]+"";
				submitTime = firstO[4]+"";
				processName = firstO[8]+"";
				workTitle = firstO[14]+"";
				moduleId = firstO[15]+"";
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		logger.debug("sendAllRemind  transacttype\uff1a"+transacttype+"");
		logger.debug("sendAllRemind  moduleId\uff1a"+moduleId+"");
		boolean sendRead_t = false ;
		boolean sendDeal_t = false ; 
		boolean sysPhone  = false ;
		String hql = "  select prpo.mobilePhoneStatus" +
				",prpo.padStatus   from  com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO  prpo " +
				"  where prpo.wfWorkFlowProcessId =:var_processId  ";
		
		// For dealType end, only transact type 3 continues. It reloads the settings that
		// saveRuRemindInfo stored for this activity and sends deal reminders. send turns on both
		// kinds and, for type 3, stores the incoming settings for that later end call. read sends
		// read reminders only; deal, back and anything else send deal reminders only.
		if(sendOrUpdate.equals("end")){
			if(!transacttype.equals("3")){
				return;
			}
			WorkFlowServiceBD sbd = new WorkFlowServiceBD();
			Map iMap = sbd.getRuRemindInfo(tableId,recordId,activityId);
			needMail = iMap.get("needMail")==null?"0":iMap.get("needMail").toString();
			needSMS= iMap.get("needSMS")==null?"0":iMap.get("needSMS").toString();
			smsContent= iMap.get("smsContent")==null?"":iMap.get("smsContent").toString();
			msgFrom= iMap.get("msgFrom")==null?"\u5de5\u4f5c\u6d41\u7a0b":iMap.get("msgFrom").toString();
			logger.debug("needMail3:" + needMail);
			logger.debug("msgFrom3:" + msgFrom);
			logger.debug("needSMS3:" + needSMS);
			sendDeal_t=true;
		}else{
			if(sendOrUpdate.equals("deal")||sendOrUpdate.equals("back")){ 
				sendDeal_t=true;
			}else if(sendOrUpdate.equals("read")){
				sendRead_t=true ;
			}else if(sendOrUpdate.equals("send")){
				sendRead_t=true ;
				sendDeal_t=true;
				if(transacttype.equals("3")){
					WorkFlowServiceBD sbd = new WorkFlowServiceBD();
					sbd.saveRuRemindInfo(infoMap);
				}
			}else{
				sendDeal_t=true;
			}
		}
		
			// Phone pushes are enabled only when deal reminders are on and the process row's
			// mobilePhoneStatus is 1. processId must parse as a Long.
			if(sendDeal_t){
				Map vamp = new HashMap();
				vamp.put("var_processId",new Long(processId));

		try {
				List plist = db.getDataListByHQL(hql,vamp);
				if(plist!=null&&plist.size()>0){
					Object[] pO = (Object[])plist.get(0);
					if(pO[0].toString().equals("1")){
						sysPhone  =true ;
					}
				}
			}catch(Exception e) {
				e.printStackTrace();
			} 
		}
			logger.debug("sendRTXCanLogin  sendRead_t\uff1a"+sendRead_t+"");
			logger.debug("sendRTXCanLogin  sendDeal_t\uff1a"+sendDeal_t+"");
	    Realtimemessage util = new Realtimemessage();
	    WeiXinBD weixinbd = new WeiXinBD();
	    util.setPushType("1");
		String receiverAccounts = "";
		String receiverUserIds = "";
		String receiverUserName = "";
		String dealAccounts = "";
		String dealUserIds = "";
		String dealUserName = "";
		String readAccounts = "";
		String readUserIds = "";
		String readUserName = "";
		String mailUserId = "";
		String mailDealUserIds = "";
		String mailReadUserIds= "";
		String mainUrl = "";
		ConfigXMLReader reader = new ConfigXMLReader();
		String oaIP = reader.getAttribute("OAIP","Server");
		String modelName = "workflow";
		LoginPageSetBD loginPageSetBD = new LoginPageSetBD();
		String domainAccount = SysSetupReader.getInstance().isMultiDomain();
		EncryptUtil eutil = new EncryptUtil();
		String remindPre = "";
		if(list!=null&&list.size()>0){
			logger.debug("list.size:" + list.size() );
			Object[] obj = (Object[])list.get(0); 
			// The prefix is chosen from the first row's status (0 gives the pending prefix,
			// anything else the read prefix) and is used for every recipient.
			String _workstatus = obj[6]+"";
			if(_workstatus.equals("0")){
				remindPre = "\u65b0\u5f85\u6279\uff1a";
			}else{
				remindPre = "\u65b0\u5f85\u9605\uff1a" ;
			}
			mainUrl = obj[5] +"";
			submitUserId = obj[13]+"";
			
			if(content!=null&&!content.equals("")&&!content.equals("null")){ 
				text = content;
				ucText = content;
			}else{
			// Without content, the message is built from the submitter and file type, plus the
			// submit time's characters 5 to 9, the MM-dd part of a yyyy-MM-dd timestamp. Module 4
			// uses the work title in ucText instead.
			text = "\u65b0\u5f85\u6279\u6587\u4ef6\u63d0\u9192\n["+obj[3]+"] "+obj[3]+"\u7684"+obj[8]+"\u7b49\u5f85\u60a8\u7684\u529e\u7406\uff01\n"+
			(obj[4]!=null&&obj[4].toString().trim().length()>=9? "(" + obj[4].toString().substring(5,10) + ")":"");
			ucText = "["+obj[3]+"] "+obj[3]+"\u7684"+obj[8]+"\u7b49\u5f85\u60a8\u7684\u529e\u7406\uff01\n"+(obj[4]!=null&&obj[4].toString().trim().length()>=9? "(" + obj[4].toString().substring(5,10) + ")":"");
			if(moduleId.equals("4")){
				ucText = obj[3]+"\u7684"+workTitle+"\u7b49\u5f85\u60a8\u7684\u529e\u7406\uff01\n"+(obj[4]!=null&&obj[4].toString().trim().length()>=9? "(" + obj[4].toString().substring(5,10) + ")":"");
			}
			}
			UserBD userbd = new UserBD();
			// The submitter's user info must have at least one row. Index 9 supplies the
			// organization name used in the mail text.
			List orgList = userbd.getUserInfo(new Long(submitUserId));
			Object[] orginfoObj = (Object[])orgList.get(0);
			orgInfoName = orginfoObj[9]+"";
			String submiorhsot = orginfoObj[8]+"";
			mailText = "\u65b0\u5f85\u6279\u6587\u4ef6\u63d0\u9192\n "+orgInfoName+submitUserName+"\u5728"+ 
				(submitTime!=null&&submitTime.trim().length()>=9? "" + submitTime.substring(5,10) :"")+
				"\u63d0\u4ea4\u7684"+(processName==null?"":processName)+"\u8bf7\u60a8\u5904\u7406\uff01\n";
			for(int i=0;i<list.size();i++){
				obj = (Object[])list.get(i);
				String realPassword = obj[2]+"";
				// Login links carry the value returned by addTmpPasswordPO, not the stored
				// password read from the row.
				String password = loginPageSetBD.addTmpPasswordPO(modelName,realPassword);
				String userAccount = obj[0]+"";
				String workstatus = obj[6]+"";
				String workId = obj[7] +"";
				String openurl = obj[5] +"";
				String userId = obj[1]+"";
				String userName = obj[12]+"";
				String worklistcontrol = obj[9]+"";
				
				logger.debug("sendRTXCanLogin  worklistcontrol\uff1a"+worklistcontrol+"");
				logger.debug("sendRTXCanLogin  sendDeal_t\uff1a"+sendDeal_t+"");
				logger.debug("sendRTXCanLogin  sendRead_t\uff1a"+sendRead_t+"");
				logger.debug("sendRTXCanLogin  workstatus\uff1a"+workstatus+"");
				
					// Pending rows (status 0) need deal reminders on and a worklistcontrol other
					// than 0. Any other row needs status 2 and read reminders on.
					if(workstatus.equals("0")?(sendDeal_t&&!worklistcontrol.equals("0")):(workstatus.equals("2")&&sendRead_t)){
					logger.debug("sendRTXCanLogin  workstatus2\uff1a"+workstatus+"");
					receiverAccounts = receiverAccounts+userAccount+",";
					receiverUserIds = receiverUserIds+userId+",";
					receiverUserName = receiverUserName+userName+",";
					mailUserId = mailUserId+"$"+userId+"$";
					// Each work gets its own verifyCode, so the link opens only that work id.
					String verifyCode = eutil.getSysEncoderKeyVlaue("wfWorkId", workId,"WFDealWithAction");
					String purl = "wfWorkId="+workId+"&p_wf_recordId="+recordId+"&verifyCode="+verifyCode;
					String purl_sp = "workId="+workId+"";

					if(workstatus.equals("0")){
						purl += "&p_wf_openType=waitingDeal";
						purl_sp += "&workStatus=0";
						mailDealUserIds = mailDealUserIds+"$"+userId+"$";
						dealUserName = dealUserName+userName+",";
					}else{
						purl += "&p_wf_openType=waitingRead";
						purl_sp += "&workStatus=2";
						mailReadUserIds = mailReadUserIds+"$"+userId+"$";
						readUserName = readUserName+userName+",";
					}
					
					// The mobile page is chosen by the desktop link's action path. An unmatched
					// link keeps the bare /evo/sp base.
					String openurl_sp = PropertiesUtil.getInstance().getRootPath()+"/evo/sp";
					if(openurl.indexOf("/wfopenflow!updateProcess.action")!=-1){
						openurl_sp+="/dealfile/dealfile_detail.jsp";
					}else if(openurl.indexOf("/GovDocSendProcess!editfile.action")!=-1){
						openurl_sp+="/govdocument/govdocumentmanager_sendfile_modi.jsp";
					}else if(openurl.indexOf("/Information!updateProcess.action")!=-1){
						openurl_sp+="/information/information_process.jsp";
					}else if(openurl.indexOf("/GovDocReceiveProcess!editfile.action")!=-1){
						openurl_sp+="/govdocument/govdocumentmanager_receivefile_modi.jsp";
					}else if(openurl.indexOf("/budgetCost!toModi.action")!=-1){
						openurl_sp+="/budget/budgetcost_process.jsp";
					}else if(openurl.indexOf("/budgetCostAdjust!toModi.action")!=-1){
						openurl_sp+="/budget/costadjust_process.jsp";
					}
					String toLink = "";
					String toLink_sp = openurl_sp +"?"+purl_sp;
					if(openurl.indexOf("?")>=0){
						toLink = openurl +"&"+purl;
					}else{
						toLink = openurl +"?"+purl;
					}
					// Links stored without the root path get it added in front.
					if(!toLink.startsWith(PropertiesUtil.getInstance().getRootPath())){
						toLink= PropertiesUtil.getInstance().getRootPath()+toLink;
					}
					// Each & becomes %26 so the whole target link stays a single toLink parameter
					// of the reverse-login URL.
					String toLinktoLink = toLink.replaceAll("\\&", "%26");
					String toLinktoLink_sp = toLink_sp.replaceAll("\\&", "%26");
					String _url= oaIP+"/defaultroot/ReverseLogin!msLoginPage.action?domainAccount="+domainAccount+"&userName="+userAccount+"&RealtimeMsgLogin="+modelName+"&userPassword="+password+"&toLink="+toLinktoLink;
					String _urlSp = oaIP+"/defaultroot/ReverseLogin!msLoginPage.action?domainAccount="+domainAccount+"&userName="+userAccount+"&RealtimeMsgLogin="+modelName+"&userPassword="+password+"&toLink="+toLinktoLink_sp;
					// The logged URL masks the password parameter.
					logger.debug("sendRTXCanLogin _url:"+_url.replace("&userPassword="+password, "&userPassword=***"));
					util.sendNotify(userAccount, title, ucText, title, modelName,  userAccount, realPassword, toLink);
					
					// Module 666 never gets phone pushes.
					if(sysPhone&&!moduleId.equals("666")){
						Map params = new HashMap();
						params.put("workId", workId);
						params.put("isezFlow", "0");
						boolean weixinsuccess = weixinbd.sendMsg(userId,remindPre+remindValue+"\u7b49\u5f85\u60a8\u7684\u529e\u7406\uff01", "",null,null, "workflow",params);
						logger.debug("weixinsuccess--sendAllRemind--->" + weixinsuccess);
						
					}
				}
			}
		}		
		
		// Trailing commas are removed so the lists can be passed on as plain comma lists.
		if(receiverUserIds.endsWith(",")){
			receiverUserIds = receiverUserIds.substring(0,receiverUserIds.length()-1);
		}
		if(receiverAccounts.endsWith(",")){
			receiverAccounts = receiverAccounts.substring(0,receiverAccounts.length()-1);
		}
			// SMS goes only to matched recipients. Blank content is replaced by the
			// getModleContents template built from source, process name, submitter and
			// organization.
			if(needSMS.equals("1")&&!receiverUserIds.equals("")){
				if(smsContent==null||smsContent.equals("")||smsContent.equals("")){
					smsContent = text;
					messageSettingBD messageSetting = new messageSettingBD();
					smsContent = messageSetting.getModleContents(msgFrom,processName,submitUserName,orgInfoName,domainId);
				}
				logger.debug("\u77ed\u4fe1 receiverUserIds :" + receiverUserIds); 
				MessageBD messageSend = new MessageBD();
				messageSend.modelSendMsg(receiverUserIds,smsContent,null,domainId,nowUserId);
			}
			

			
			// One sendFingerMessage call covers all matched accounts, except for module 666.
			if(!receiverAccounts.equals("")&&!moduleId.equals("666")){
				logger.debug("sendFingerMessage----->"+remindPre+remindValue+"\u7b49\u5f85\u60a8\u7684\u529e\u7406\uff01");
				
				util.sendFingerMessage(receiverAccounts,remindPre+remindValue+"\u7b49\u5f85\u60a8\u7684\u529e\u7406\uff01" , text);
				
			}

			// Mail recipients are listed as $id$ pairs, such as $3$$7$. An HTML "view form" link
			// is appended only when the mail remind type is neither 1 nor 2.
			if(needMail.equals("1")){
				String mailremind_type = "0";
				SysUtils utils = new SysUtils();
				String[] mailRemindType = utils.getMailRemindType(domainId);
				mailremind_type = mailRemindType[0];
				
				String paraURL = "p_wf_tableId="+tableId+"&p_wf_recordId="+recordId+"&p_wf_processId="+processId;
				String verifyCode = eutil.getSysEncoderKeyVlaue("p_wf_recordId", recordId,"WFDealWithAction");				
				String r = PropertiesUtil.getInstance().getRootPath();
				// With no main link on record, the standard wfopenflow!updateProcess action under
				// the root is used.
				if(mainUrl==null||mainUrl.equals("")||mainUrl.equals("null")){
					mainUrl = r+"/wfopenflow!updateProcess.action";
				} 
				if(!mainUrl.startsWith(r)){	
				
					mainUrl = r+mainUrl;
				}
				String dealUrl = "";
				String readUrl = "";
				if(mainUrl.indexOf("?")>=0){ 	
					dealUrl = mainUrl+"&"+paraURL+"&p_wf_openType=waitingDeal";
					readUrl = mainUrl+"&"+paraURL+"&p_wf_openType=waitingRead";
				}else{ 
					dealUrl = mainUrl+"?"+paraURL+"&p_wf_openType=waitingDeal";
					readUrl = mainUrl+"?"+paraURL+"&p_wf_openType=waitingRead";
				}
				
				String deal_linksrc = "\n";
				String read_linksrc = "\n";
				if(!mailremind_type.equals("1")&&!mailremind_type.equals("2")){
					deal_linksrc += "</P>";
					dealUrl = CommonUtils.getUniUrl(dealUrl);
					deal_linksrc += "<a href='javascript:void(0);' onclick=\"javascript:openWin({url:'"+dealUrl+"', width:800, height:600, isFull:true});\" class=\"uniLink\">\u67e5\u770b\u8868\u5355</a>";
					deal_linksrc += "</P>";
					read_linksrc += "</P>";
					readUrl = CommonUtils.getUniUrl(readUrl);
					read_linksrc += "<a href='javascript:void(0);' onclick=\"javascript:openWin({url:'"+readUrl+"', width:800, height:600, isFull:true});\" class=\"uniLink\">\u67e5\u770b\u8868\u5355</a>";
					read_linksrc += "</P>";
				}
				
				if(!mailDealUserIds.equals("")){
					logger.debug("mailDealUserIds:"+mailDealUserIds);
					String mailcontenttype = "1";
					InnerMailBD bd = new InnerMailBD();
					try {
						// Deal and read recipients get separate inner mails with their own link
						// type. Failures, including a non-numeric nowUserId, are printed and do
						// not stop the other mail.
						bd.sendInnerMail("\u6587\u4ef6\u529e\u7406\u63d0\u9192", mailText+deal_linksrc, mailcontenttype, nowUserName, new Long(nowUserId), mailDealUserIds, dealUserName, domainId,mail_account,mail_pass,true);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				if(!mailReadUserIds.equals("")){

					logger.debug("mailReadUserIds:"+mailReadUserIds);
					String mailcontenttype = "1";
					InnerMailBD bd = new InnerMailBD();
					try {
						bd.sendInnerMail("\u6587\u4ef6\u529e\u7406\u63d0\u9192", mailText+read_linksrc, mailcontenttype, nowUserName, new Long(nowUserId), mailReadUserIds, readUserName, domainId,mail_account,mail_pass,true);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}	
			logger.debug("\u7ed3\u675f\u53d1\u9001 RTX  \u5fae\u4fe1");
	}

}
