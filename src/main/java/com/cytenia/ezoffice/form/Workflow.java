/*
 * Runs the workflow engine's callbacks for custom form records: save, update, complete, back,
 * cancel, delete and status sync, each driven by HTTP request parameters or a parameter map. save
 * and update choose between two paths by the form's code. Forms with a code go through
 * CustomFormSaveBD under the shared static LOCK. Other forms are parsed from "fieldName" entries
 * into parallel column and value lists for WorkFlowCommonBD. Both paths copy attendance rows from
 * the session into oa_emp_kaoqin and refresh the search index through NewInformationBD with
 * operation "1" (save) or "2" (update); deleteRecord sends operation "3". complete, back and
 * updateStatus look up the main table through CustomFormBD and write its <table>_workstatus column
 * only when that column exists.
 */
package com.cytenia.ezoffice.form;

import com.cytenia.common.util.BASE64;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.ezoffice.bpm.bd.BPMFormInfoBD;
import com.cytenia.ezoffice.budget.bd.BudgetBD;
import com.cytenia.ezoffice.customForm.bd.CustomFormBD;
import com.cytenia.ezoffice.customForm.bd.CustomFormSaveBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.hrm.kq.bd.KQBD;
import com.cytenia.ezoffice.information.infomanager.bd.NewInformationBD;
import com.cytenia.ezoffice.performanceManager.commonPerformance.bd.CommonBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowCommonBD;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * <p>工作流Form接口</p>
 */
public class Workflow {
	private static Logger logger = Logger.getLogger(Workflow.class.getName());
	/**
	 * A zero-length array used only as a monitor. Because it is static, every Workflow instance
	 * shares it, so the coded-form save and update calls into CustomFormSaveBD run one at a time
	 * across all requests.
	 */
	static byte[] LOCK = new byte[0];
	
	/**
	 * 表单保存
	 * @param request HttpServletRequest 保存表单所需信息
	 * @return Map 返回结果存放表单保存以后的流水号
	 */
	public Map save(HttpServletRequest request){
		// Returns a map with "id" (the saved record id) and "remindFieldValue". save also sets the
		// request attribute budget_recordId and may delete the record named by Info_Id before the
		// new one is written.
		logger.debug("表单保存[save]...");
		BPMFormInfoBD bllObj = new BPMFormInfoBD();
		String formValue = "";
        String formFile = "";
		String workflowName = request.getParameter("p_wf_processName");
		//系统流程接入判断
		String client_type = request.getParameter("p_wf_client_type");
		//非系统流程接入，client_type出过来时evo
		if(client_type!=null && client_type.equals("evo")){
			// For "evo" clients nothing is written: the map holds only the incoming p_wf_recordId
			// under "id" and has no "remindFieldValue" key.
			Map m = new HashMap();
			m.put("id", request.getParameter("p_wf_recordId"));
			return m;
		}
		
		String Page_Id = request.getParameter("Page_Id");		
		//提醒字段
		String remindField_t = request.getParameter("remindField");
		// A missing remindField becomes "", so the later indexOf checks against it never see null.
		remindField_t = remindField_t == null ? "" : request.getParameter("remindField");
		CustomFormBD bd = new CustomFormBD();
		// The table name is used only by the non-coded branch, which passes it to
		// insertFormRecord.
		String table = bd.getTable(Page_Id);
		String[] fieldName = request.getParameterValues("fieldName");
		StringBuffer Value = new StringBuffer();
		List lstFieldName = new ArrayList();
		List lstFieldValue = new ArrayList();
		ArrayList lstChildTable = new ArrayList();
		ArrayList lstChildField = new ArrayList();
		ArrayList lstChildRow = new ArrayList();

		//放置提醒所需的数据值,提醒字段中用“S”分隔
		StringBuffer remindFieldValue = new StringBuffer();
		// remindField is split on "S" and empty pieces are skipped, so "S1SS2S" gives the ids 1
		// and 2. The values gathered in this loop are kept only on the coded-form path; the other
		// path clears the buffer at its start and rebuilds it field by field.
		String[] arr = remindField_t == null ? new String[0] :remindField_t.split("S");
		for(int i = 0 ; i < arr.length;i++){
			if(arr[i]==null || arr[i].trim().length()<1) continue;
			
			//取提醒所需的字段id和id所对应的值  S1S2S3v1Sv2Sv3
			remindFieldValue.append(request.getParameter(arr[i]));

		}
			
		String dataStr = "";	String fieldValueFile = "";
		//修改更新业务数据信息
		Object startAgainParam = null;
		String sourceRecordId = request.getParameter("Info_Id"); 
		// An edit that is not a restart deletes the old record first, including its child rows,
		// work items, attendance rows and index entry, and then saves a new one. deleteRecord
		// catches its own exceptions, so a failed delete does not stop the save.
		if(!CommonUtils.isEmpty(sourceRecordId) && !"startAgain".equals(request.getParameter("p_wf_openType"))){ //非重新发起时删除原记录
			deleteRecord(Page_Id, sourceRecordId);
		}
		// The form counts as coded only if its code is non-null, is not the text "NULL" in any
		// case, and has a trimmed length above 1. A single-character code takes the field-by-field
		// branch.
		String vaformcode = bd.getCode(Page_Id);
		Long recordID;  //保存业务信息流水号
		if(vaformcode!=null&&!vaformcode.toUpperCase().equals("NULL")&&vaformcode.trim().length()>1){
			// The lock covers the insert, the read of the index text and the updateSaveRecord
			// call, so these three steps for one record are not interleaved with another save or
			// update.
			synchronized(LOCK){
				CustomFormSaveBD LibOfficeSaveObj = new CustomFormSaveBD();
				String tempRecordID = LibOfficeSaveObj.save(request);
				// The id returned by CustomFormSaveBD must be numeric. Otherwise new Long throws,
				// the lock is released, and the exception leaves save.
				recordID = new Long(tempRecordID);
				
				logger.debug("<-----getData-Workflow-start--->");
				 
				try {
                    // getData returns the form's text content at [0] and file text at [1], which
                    // are later sent to the index. Any exception is logged and leaves both strings
                    // empty, so indexing still runs with empty content.
                    String[] strTemp = bllObj.getData("workflow", Page_Id, recordID);
                    logger.debug("<-----dataStr-Workflow---->"+strTemp);
                    if (strTemp != null) {
                        formValue = strTemp[0];
                        formFile = strTemp[1];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.debug("<-----getData 异常----->");
                }
				
				logger.debug("<-----getData-Workflow-end--->");
				
				//更新关联待办的标志
				CommonBD CommonBDObj = new CommonBD();
				// Marks the related pending item with the new record id. The lock holds this call
				// inside the same critical section as the insert.
				CommonBDObj.updateSaveRecord(request,String.valueOf(recordID));
			}
			//保存考勤数据
			HttpSession session = request.getSession(true);
			// The session array holds one row per attendance entry. Columns 0 and 2 are written
			// unquoted into emp_id and org_id; 1, 3, 4 and 5 go quoted into emp_name, org_name,
			// kq_year and kq_month. Column 7 feeds kq_record and column 6 feeds kq_sort_no.
			String kqdata[][] = (String[][])session.getAttribute("ytg_kq_result");
			// Rows are inserted once, and the three session attributes are removed afterwards even
			// if an insert failed, so the next save does not write the same rows again.
			if(kqdata != null && kqdata.length > 0){
				
				DbOpt dbOpt = null;
				
				String sql_insert = "";
				
				String sql_insert_prefix = "insert into oa_emp_kaoqin(kq_id,emp_id,emp_name,org_id,org_name,kq_year,kq_month,kq_record,kq_fk_id,kq_sort_no) " +
				" values(hibernate_sequence.nextval,";
				
				// When dbtype contains "sqlserver", the kq_id column is left out of the insert and
				// the database assigns it. Otherwise kq_id takes hibernate_sequence.nextval.
				if(DbOpt.dbtype !=null){
					if(DbOpt.dbtype.indexOf("sqlserver")>-1){
						sql_insert_prefix = "insert into oa_emp_kaoqin(emp_id,emp_name,org_id,org_name,kq_year,kq_month,kq_record,kq_fk_id,kq_sort_no) " +
						" values(";
					}
				}
				try {
					
					dbOpt = new DbOpt();
					
					for(int i=0;i<kqdata.length;i++){
						// kq_fk_id is set to the new record id. update and deleteRecord later find
						// these attendance rows by that id.
						sql_insert = sql_insert_prefix
							+ kqdata[i][0] + ",'" 
							+ kqdata[i][1] + "'," 
							+ kqdata[i][2] + ",'" 
							+ kqdata[i][3] + "','"
							+ kqdata[i][4] + "','" 
							+ kqdata[i][5] + "','" 
							+ kqdata[i][7] + "'," 
							+ recordID + "," 
							+ kqdata[i][6] + ")";
						dbOpt.executeUpdate(sql_insert);
					}
					dbOpt.close();
								
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					try{
						dbOpt.close();
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}
				
				//最后要把session中的移除
				session.removeAttribute("ytg_kq_result");
				session.removeAttribute("ytg_kq_year");
				session.removeAttribute("ytg_kq_month");
				
			}
		}else{
		
		//非系统表单，拖拽控件数据处理
		remindFieldValue.setLength(0);
		// Each fieldName entry has the form "<column>_<type>". The text before the first
		// underscore is both the column name and the request parameter that carries the value; for
		// example "f12_text" reads parameter f12 into column f12. Every entry adds one name to
		// lstFieldName.
		for(int i = 0 ; i < fieldName.length; i++){
			lstFieldName.add(fieldName[i].substring(0, fieldName[i].indexOf("_")));
			if(fieldName[i].endsWith("_text")){
				String fielN=fieldName[i].substring(0, fieldName[i].indexOf("_"));
				// Double quotes become single quotes, then every single quote is doubled. For
				// example a"b'c becomes a'b'c and then a''b''c.
				String value = request.getParameter(fielN);
				//双引号替换为单引号
				value=value.replace('"', '\'');
				//单引号转义为两个单引号
				value=value.replaceAll("'","''");
				lstFieldValue.add(value);
				
				//放置所需的提醒字段id和id所对应的值  S1S2S3v1Sv2Sv3
				if(remindField_t.indexOf("S"+fielN+"S")>=0){
					//提取下拉框和复选框所对应的id
					if(request.getParameter("remindText_"+fielN)!=null){
						// remindText_<field> lists "code/label;" pairs. After the trailing ";" is
						// removed, the label of every pair whose code equals the submitted value
						// is appended. For example "1/Yes;2/No;" with value 2 appends "No".
						// Without that parameter, the raw value is appended instead.
						String remindText_obj = request.getParameter("remindText_"+fielN);
						if(remindText_obj.endsWith(";")){
							remindText_obj = remindText_obj.substring(0,remindText_obj.length()-1);
						}
						String[] remindText_arr = remindText_obj.split(";");
						for(int j= 0 ;j <remindText_arr.length;j++){
							if(remindText_arr[j].substring(0,remindText_arr[j].indexOf("/")).equals(request.getParameter(fielN))){
								remindFieldValue.append(remindText_arr[j].substring(remindText_arr[j].indexOf("/")+1));
							}						
						}
					}
					else{
						remindFieldValue.append(request.getParameter(fielN));
					}					
				}
			}
			else if(fieldName[i].endsWith("_html")){
				String fielN=fieldName[i].substring(0, fieldName[i].indexOf("_"));
				String value = request.getParameter(fielN);
				// The marker is appended before encoding, so it is carried inside the Base64 text
				// that is stored.
				value = (new BASE64()).BASE64Encoder(value+"_@ISBASE64CODE@");
				lstFieldValue.add(value);
			}
			else if(fieldName[i].endsWith("_checkbox")){
				String fieldName_html = fieldName[i].substring(0, fieldName[i].indexOf("_"));
				// Checked values are joined with commas and the final comma is cut, so ["a","b"]
				// gives "a,b". When nothing is checked, an empty value is stored and nothing is
				// added for reminders.
				String[] checkboxValue = request.getParameterValues(fieldName_html);
				if(checkboxValue!=null){
					String tempValue = "";
					for(int j = 0; j < checkboxValue.length; j++){
						tempValue += checkboxValue[j] + ",";						
					}
					lstFieldValue.add(tempValue.substring(0, tempValue.length() - 1));
					
					
					//放置所需的提醒字段id和id所对应的值  S1S2S3v1Sv2Sv3
					if(remindField_t.indexOf("S"+fieldName_html+"S")>=0){
						//提取下拉框和复选框所对应的id
						if(request.getParameter("remindCheckBox_"+fieldName_html)!=null){
							// For each "code/label" pair, the label is appended at most once: the
							// break stops after the first checked value that matches the code.
							String remindText_obj = request.getParameter("remindCheckBox_"+fieldName_html);
							if(remindText_obj.endsWith(";")){
								remindText_obj = remindText_obj.substring(0,remindText_obj.length()-1);
							}
							String[] remindText_arr = remindText_obj.split(";");
							for(int j= 0 ;j <remindText_arr.length;j++){
								for(int k = 0; k < checkboxValue.length; k++){
									if(checkboxValue[k].equals(remindText_arr[j].substring(0,remindText_arr[j].indexOf("/")))){
										remindFieldValue.append(remindText_arr[j].substring(remindText_arr[j].indexOf("/")+1));
										break;
									}
								}
								
							}
						}
						else{
							// With no label mapping, the reminder gets the same comma-joined raw
							// values that are stored.
							remindFieldValue.append(tempValue.substring(0,tempValue.length()-1));
						}					
					}
				}
				else{
					lstFieldValue.add("");
				}
			}
			else if(fieldName[i].endsWith("_time")){
				// A time field is stored as "<hour>:<minute>" from <field>_hour and
				// <field>_minute; 09 and 30 give "09:30". A missing part shows up as the text
				// "null".
				lstFieldValue.add(request.getParameter(fieldName[i].substring(0, fieldName[i].indexOf("_")) + "_hour") + ":" + request.getParameter(fieldName[i].substring(0, fieldName[i].indexOf("_")) + "_minute"));
				
				//放置所需的提醒字段id和id所对应的值  S1S2S3v1Sv2Sv3
				if(remindField_t.indexOf("S"+fieldName[i].substring(0, fieldName[i].indexOf("_"))+"S")>=0){
					remindFieldValue.append(request.getParameter(fieldName[i].substring(0, fieldName[i].indexOf("_")) + "_hour"));
					remindFieldValue.append(":" + request.getParameter(fieldName[i].substring(0, fieldName[i].indexOf("_")) + "_minute"));
				}					
			}
			else if(fieldName[i].endsWith("_date")){
				// A date field is stored as "<day> <hour>:<minute>" built from three parameters,
				// for example "2020-01-02 09:30".
				lstFieldValue.add(request.getParameter(fieldName[i].substring(0, fieldName[i].indexOf("_")) + "_day") + " " + request.getParameter(fieldName[i].substring(0, fieldName[i].indexOf("_")) + "_hour") + ":" + request.getParameter(fieldName[i].substring(0, fieldName[i].indexOf("_")) + "_minute"));
				
				if(remindField_t.indexOf("S"+fieldName[i].substring(0, fieldName[i].indexOf("_"))+"S")>=0){
					remindFieldValue.append(request.getParameter(fieldName[i].substring(0, fieldName[i].indexOf("_")) + "_day")+" ");
					remindFieldValue.append(request.getParameter(fieldName[i].substring(0, fieldName[i].indexOf("_")) + "_hour") + ":");
					remindFieldValue.append(request.getParameter(fieldName[i].substring(0, fieldName[i].indexOf("_")) + "_minute"));
				}				
			}
			else if(fieldName[i].endsWith("_file")){
				// Each file is stored as "shown:saved", and files are joined by "::"; the last
				// "::" is cut. Files a.doc and x1.doc give "a.doc:x1.doc". The two arrays are read
				// by the same index, so _saveName needs at least as many values as _fileName.
				String[] fileShowName = request.getParameterValues(fieldName[i].substring(0, fieldName[i].indexOf("_")) + "_fileName");
				String[] fileSaveName = request.getParameterValues(fieldName[i].substring(0, fieldName[i].indexOf("_")) + "_saveName");
				String tempFileName = "";
				if(fileShowName != null ){
					for(int j = 0; j < fileShowName.length; j++){
						tempFileName += fileShowName[j] + ":" + fileSaveName[j] + "::";
					}
					tempFileName = tempFileName.substring(0, tempFileName.length() - 2);
				}
				lstFieldValue.add(tempFileName);
			}			
			else if(fieldName[i].endsWith("_group")){
				// The main column of a group only gets "0". The child rows go to three lists that
				// share one index per group: table, field list and row matrix.
				lstFieldValue.add("0");
				String child_name = fieldName[i].substring(0, fieldName[i].indexOf("_"));
				lstChildTable.add(request.getParameter("childTable_" + child_name));
				
				// Semicolons in childField_<group> become commas, so "c1;c2" is stored as "c1,c2"
				// and split into two column names.
				String childFieldName = request.getParameter("childField_" + child_name).replace(';', ',');
				lstChildField.add(childFieldName);
				
				ArrayList alChild = new ArrayList();
				String[] childFieldNameArr = childFieldName.split(",");
				if(childFieldNameArr != null && childFieldNameArr.length > 0 && request.getParameterValues(childFieldNameArr[0]) != null){
					// The row count comes from the first child column. Column arrays are then
					// turned into rows: c1=[x,y] and c2=[p,q] give rows [x,p] and [y,q]. When the
					// first column has no values, no row list is added for this group, so
					// lstChildRow can be shorter than lstChildTable.
					int length = request.getParameterValues(childFieldNameArr[0]).length;
					
					for(int j = 0; j < length; j++){
						alChild.add(new String[childFieldNameArr.length]);
					}
					for(int j = 0; j < childFieldNameArr.length; j++){
						String[] tempField = request.getParameterValues(childFieldNameArr[j]);
						for(int k = 0; k < tempField.length; k++){
							String[] tempData = (String[])alChild.get(k);
							tempData[j] = tempField[k];
							alChild.set(k, tempData);
						}
					}
					lstChildRow.add(alChild);
				}
			}
			else{
				Value.append("'',");
			}
		}
			// fieldType values are passed in request order, next to the name and value lists.
			String[] fieldType = request.getParameterValues("fieldType");
			WorkFlowCommonBD commWorkFlowBDObj = new WorkFlowCommonBD();
			// insertFormRecord writes the main row and the collected child rows, and returns the
			// new record id.
			recordID = commWorkFlowBDObj.insertFormRecord(table, lstFieldName, lstFieldValue, lstChildTable, lstChildField, lstChildRow,fieldType);

		}	
	
		
		// The result map is built after both branches, so "id" is the coded-form id or the
		// inserted id.
		Map mm = new HashMap();
		//返回保存后的记录号
		mm.put("id",recordID);
		//返回值中放置所需的remindfield值  
		mm.put("remindFieldValue", remindFieldValue.toString().replaceAll("null", ""));
		
		// Same condition as the earlier delete. Now that the new id exists, the comments on the
		// old record id are moved to it.
		if(!CommonUtils.isEmpty(sourceRecordId) && !"startAgain".equals(request.getParameter("p_wf_openType"))){
			String busiId = "" + recordID;
			String recordIdOld = request.getParameter("Info_Id") == null ? "" : request.getParameter("Info_Id");
			String tableId = request.getParameter("Page_Id");
			WorkFlowCommonBD WorkFlowCommonBDObj = new WorkFlowCommonBD();	
			
			//将原记录的批示意见转到新记录
			WorkFlowCommonBDObj.saveOldComment2(recordIdOld,busiId,tableId);
		} 
		
		// Makes the new record id available to later code that handles the same request.
		request.setAttribute("budget_recordId", recordID);
		
		logger.debug("fieldValueContent--Workflow--->"+formValue);
		logger.debug("fieldValueFile--Workflow--->"+formFile);
		
		// The process name is appended to the content text so that it is indexed with the form.
		// The array sends operation "1", module "workflow", then the page id, content and file
		// text.
		if(!CommonUtils.isEmpty(recordID)){
			if(!CommonUtils.isEmpty(workflowName)){
				formValue += workflowName;
			}
			com.cytenia.ezoffice.information.infomanager.bd.NewInformationBD bdNew = new NewInformationBD();	
			bdNew.saveInformationLucene(new String[]{String.valueOf(recordID),"1","workflow","0",Page_Id,formValue,formFile}); 
		}
		return mm;
	}
	
	
	/**
	 * 表单更新
	 * @param request HttpServletRequest 更新表单所需信息
	 * @return String 返回一些值在流程中要用到，如提醒字段
	 */
	public String update(HttpServletRequest request){
		// Returns the reminder text. "evo" clients get "" and nothing is written. On the coded
		// path no reminder text is built, so the result is "".
		logger.debug("表单更新[update]...");
		//系统流程接入判断
		String client_type = request.getParameter("p_wf_client_type");
		//非系统流程接入，client_type出过来时evo
		if(client_type!=null && client_type.equals("evo")){
 			return "";
		}
 		String recordId =  request.getParameter("Info_Id");
		String Page_Id = request.getParameter("Page_Id");
		WorkFlowBD WorkFlowBDObj = new WorkFlowBD();
		CustomFormBD bd = new CustomFormBD();
		String table = bd.getTable(Page_Id);
		//放置提醒所需的数据值
		StringBuffer remindFieldValue = new StringBuffer();
		String vaformcode = bd.getCode(Page_Id);
		// The branch rule is the same as in save: a code that is not null, not "NULL" and longer
		// than one character uses CustomFormSaveBD.
		if(vaformcode!=null&&!vaformcode.toUpperCase().equals("NULL")&&vaformcode.trim().length()>1){
			synchronized(LOCK){
				CustomFormSaveBD worklibOfficeObj = new CustomFormSaveBD();
				// The shared lock keeps this update from running alongside a coded save or update
				// in another request.
				worklibOfficeObj.update(request);
			}
			//保存考勤数据
			HttpSession session = request.getSession(true);
			// Unlike save, the existing attendance rows for this record are deleted first and then
			// reinserted, so repeated updates replace the rows instead of adding to them.
			String kqdata[][] = (String[][])session.getAttribute("ytg_kq_result");
			if(kqdata != null && kqdata.length > 0){
				
				DbOpt dbOpt = null;
				
				String sql_insert = "";
				
				String sql_insert_prefix = "insert into oa_emp_kaoqin(kq_id,emp_id,emp_name,org_id,org_name,kq_year,kq_month,kq_record,kq_fk_id,kq_sort_no) " +
				" values(hibernate_sequence.nextval,";
				
				if(DbOpt.dbtype !=null){
					if(DbOpt.dbtype.indexOf("sqlserver")>-1){
						sql_insert_prefix = "insert into oa_emp_kaoqin(emp_id,emp_name,org_id,org_name,kq_year,kq_month,kq_record,kq_fk_id,kq_sort_no) " +
						" values(";
					}
				}
				try {
					
					dbOpt = new DbOpt();
					
					//删除原来的纪录
					Long kqFkId = Long.valueOf(recordId.trim());
					// Info_Id must parse as a long after trimming. Otherwise the exception is
					// printed and no attendance rows are deleted or inserted.
					dbOpt.executeUpdate("delete from oa_emp_kaoqin where kq_fk_id = " + kqFkId);
					
					for(int i=0;i<kqdata.length;i++){
						sql_insert = sql_insert_prefix
							+ kqdata[i][0] + ",'" 
							+ kqdata[i][1] + "'," 
							+ kqdata[i][2] + ",'" 
							+ kqdata[i][3] + "','"
							+ kqdata[i][4] + "','" 
							+ kqdata[i][5] + "','" 
							+ kqdata[i][7] + "'," 
							+ kqFkId + "," 
							+ kqdata[i][6] + ")";
						dbOpt.executeUpdate(sql_insert);
					}
					dbOpt.close();
								
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					try{
						dbOpt.close();
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}
				
				//最后要把session中的移除
				session.removeAttribute("ytg_kq_result");
				session.removeAttribute("ytg_kq_year");
				session.removeAttribute("ytg_kq_month");
				
			}
		}else{
		StringBuffer tempField = new StringBuffer();
		String[] fieldName = request.getParameterValues("fieldName");
		StringBuffer sbChildTable = new StringBuffer();
		String remindField = request.getParameter("remindField");
		// The reminder list is wrapped in "S" and split on "SS": "S1SS2S" becomes "SS1SS2SS",
		// giving ["", "1", "2"], and the empty first piece is skipped. Reminder values therefore
		// follow the order in remindField, not the order in fieldName.
		String[] tempRemindField = ("S" + remindField + "S").split("SS");
		String fieldValue = "";
		for(int j = 0; j < tempRemindField.length; j++){
			if(!tempRemindField[j].equals("")){
				// Uses the same "code/label;" matching as save. The remindText_ mapping is checked
				// before remindCheckBox_, so a field with both uses the text mapping.
				if(request.getParameter("remindText_" + tempRemindField[j])!=null){
					String remindText_obj = request.getParameter("remindText_" + tempRemindField[j]) ;
					if(remindText_obj.endsWith(";")){
						remindText_obj = remindText_obj.substring(0,remindText_obj.length()-1);
					}
					String[] remindText_arr = remindText_obj.split(";");
					for(int k= 0 ;k <remindText_arr.length;k++){
						if(remindText_arr[k].substring(0,remindText_arr[k].indexOf("/")).equals(request.getParameter(tempRemindField[j]))){
							remindFieldValue.append(remindText_arr[k].substring(remindText_arr[k].indexOf("/")+1));
						}						
					}
				}//提取下拉框和复选框所对应的id
				else if(request.getParameter("remindCheckBox_" + tempRemindField[j])!=null){
					// Each "code/label" pair adds its label once when any selected value of this
					// field matches its code.
					String remindText_obj_chk = request.getParameter("remindCheckBox_" + tempRemindField[j]);
					if(remindText_obj_chk.endsWith(";")){
						remindText_obj_chk = remindText_obj_chk.substring(0,remindText_obj_chk.length()-1);
					}
					String[] remindText_arr_chk = remindText_obj_chk.split(";");
					String[] tmpCheckField = request.getParameterValues(tempRemindField[j]);
					for(int k= 0 ;k <remindText_arr_chk.length;k++){
						for(int m = 0; m <tmpCheckField.length; m++){
							if(tmpCheckField[m].equals(remindText_arr_chk[k].substring(0,remindText_arr_chk[k].indexOf("/")))){
								remindFieldValue.append(remindText_arr_chk[k].substring(remindText_arr_chk[k].indexOf("/")+1));
								break;
							}
						}
						
					}
				}
				else{
					// A field with no label mapping is searched in fieldName for a "_time" or
					// "_date" entry, so its reminder value is built from the hour, minute and day
					// parts, as in save. Otherwise the plain parameter value is used.
					String tempFieldName = "";
					if(fieldName != null){
						for(int k = 0; k < fieldName.length; k++){
							if(fieldName[k].equals(tempRemindField[j] + "_time") || fieldName[k].equals(tempRemindField[j] + "_date")){
								tempFieldName = fieldName[k];
								break;
							}
						}
					}
					if(tempFieldName.equals("")){
						remindFieldValue.append(request.getParameter(tempRemindField[j]));	
					}
					else{
						if(tempFieldName.endsWith("_time")){
							remindFieldValue.append(request.getParameter(tempFieldName.substring(0, tempFieldName.indexOf("_")) + "_hour") + ":");
							remindFieldValue.append(request.getParameter(tempFieldName.substring(0, tempFieldName.indexOf("_")) + "_minute"));
						}
						else if(tempFieldName.endsWith("_date")){
							remindFieldValue.append(request.getParameter(tempFieldName.substring(0, tempFieldName.indexOf("_")) + "_day")+" ");
							remindFieldValue.append(request.getParameter(tempFieldName.substring(0, tempFieldName.indexOf("_")) + "_hour") + ":");
							remindFieldValue.append(request.getParameter(tempFieldName.substring(0, tempFieldName.indexOf("_")) + "_minute"));
						}
					}
				}
			}
		}
		List lstField = new ArrayList();
		List lstFieldValue = new ArrayList();
		if(fieldName != null){
			String tempA = "", tempB = "";
			for(int i = 0; i < fieldName.length; i++){
				System.out.println(fieldName[i]);
				// The column name is the text before the first underscore, which is also the name
				// of the value parameter.
				String fieldN = fieldName[i].substring(0, fieldName[i].indexOf("_"));
				lstField.add(fieldN);
				if(fieldName[i].endsWith("_text")){
					// Text values go to updateFormRecord as submitted, without the quote
					// replacement that save applies.
					lstFieldValue.add(request.getParameter(fieldN));
				}
				else if(fieldName[i].endsWith("_html")){
					String value = request.getParameter(fieldN);
					value = (new BASE64()).BASE64Encoder(value+"_@ISBASE64CODE@");
					lstFieldValue.add(value);
				}
				else if(fieldName[i].endsWith("_checkbox")){
					String[] checkboxValue = request.getParameterValues(fieldN);
					if(checkboxValue != null){
						String tempValue = "";
						for(int j = 0; j < checkboxValue.length; j++){
							tempValue += checkboxValue[j] + ",";						
						}
						lstFieldValue.add(tempValue.substring(0, tempValue.length() - 1));
					}
					else{
						lstFieldValue.add("");
					}
				}
				else if(fieldName[i].endsWith("_time")){
					lstFieldValue.add(request.getParameter(fieldName[i].substring(0, fieldName[i].indexOf("_")) + "_hour") + ":" + request.getParameter(fieldName[i].substring(0, fieldName[i].indexOf("_")) + "_minute"));
					
				}
				else if(fieldName[i].endsWith("_date")){
					lstFieldValue.add(request.getParameter(fieldName[i].substring(0, fieldName[i].indexOf("_")) + "_day") + " " + request.getParameter(fieldName[i].substring(0, fieldName[i].indexOf("_")) + "_hour") + ":" + request.getParameter(fieldName[i].substring(0, fieldName[i].indexOf("_")) + "_minute"));
					
				}
				else if(fieldName[i].endsWith("_file")){
					String[] fileShowName = request.getParameterValues(fieldName[i].substring(0, fieldName[i].indexOf("_")) + "_fileName");
					String[] fileSaveName = request.getParameterValues(fieldName[i].substring(0, fieldName[i].indexOf("_")) + "_saveName");
					
					String tempFileName = "";
					if(fileShowName != null ){
						for(int j = 0; j < fileShowName.length; j++){
							tempFileName += fileShowName[j] + ":" + fileSaveName[j] + "::";
						}
						tempFileName = tempFileName.substring(0, tempFileName.length() - 2);
					}
					lstFieldValue.add(tempFileName);
				}
				else if(fieldName[i].endsWith("_group")){
					// The child lists are created again for each group, so the loop below writes
					// only this group's rows into sbChildTable.
					lstFieldValue.add("0");
					ArrayList lstChildTable = new ArrayList();
					ArrayList lstChildField = new ArrayList();
					ArrayList lstChildRow = new ArrayList();
					String child_name = fieldName[i].substring(0, fieldName[i].indexOf("_"));
					lstChildTable.add(request.getParameter("childTable_" + child_name));
					String childFieldName = request.getParameter("childField_" + child_name).replace(';', ',');
					lstChildField.add(childFieldName);
					
					ArrayList alChild = new ArrayList();
					String[] childFieldNameArr = childFieldName.split(",");
					if(childFieldNameArr != null && childFieldNameArr.length > 0){
						if(request.getParameterValues(childFieldNameArr[0]) != null){
							int length = request.getParameterValues(childFieldNameArr[0]).length;
							
							for(int j = 0; j < length; j++){
								alChild.add(new String[childFieldNameArr.length]);
							}
							for(int j = 0; j < childFieldNameArr.length; j++){
								String[] tempFieldArr = request.getParameterValues(childFieldNameArr[j]);
								for(int k = 0; k < tempFieldArr.length; k++){
									String[] tempData = (String[])alChild.get(k);
									tempData[j] = tempFieldArr[k];
									alChild.set(k, tempData);
								}
							}
							lstChildRow.add(alChild);
						}
					
					//子表数据拼接为 表::字段::值;; 形式
					for(int j = 0; j < lstChildRow.size(); j++){
						String tempTableId = (String)lstChildTable.get(j);
						String tempFieldN = (String)lstChildField.get(j);
						
						List data = (List)lstChildRow.get(j);
						for(int m = 0; m < data.size(); m++){
							String[] tempRowData = (String[])data.get(m);
							StringBuffer sbTemp = new StringBuffer();
							for(int r = 0; r < tempRowData.length;r++){
								sbTemp.append("'" + tempRowData[r] + "', ");
							}
							String tempRowDataS = sbTemp.toString();
							sbChildTable.append(tempTableId + "::" + tempFieldN + "::" +tempRowDataS  + ";;");
						}
					}
					}
				}
				else{
					lstFieldValue.add("");
				}
				
			}
		}	
		// The main row is updated only when fieldName supplied at least one field.
		if(lstField.size() > 0){
			WorkFlowCommonBD commWorkFlowBDObj = new WorkFlowCommonBD();
			commWorkFlowBDObj.updateFormRecord(table,lstField,lstFieldValue,recordId);
		}
		
		//更新子表数据
		if (!CommonUtils.isEmpty(sbChildTable)) {
			// All groups' rows are sent in one string, keyed by page id and record id.
			WorkFlowBDObj.updateChildTable(Page_Id,recordId,sbChildTable.toString());
		}
		
		}
		//表单修改，对索引的更新
		if(!CommonUtils.isEmpty(recordId)){
			BPMFormInfoBD bllObj = new BPMFormInfoBD();
			String formValue = "";
	        String formFile = "";
	        
	        logger.debug("<-----getData-Workflow-start-update-->");
	        
	        try {
                String[] strTemp = bllObj.getData("workflow", Page_Id, Long.valueOf(recordId));
                logger.debug("<-----dataStr-Workflow---->"+strTemp);
                if (strTemp != null) {
                    formValue = strTemp[0];
                    formFile = strTemp[1];
                }
            } catch (Exception e) {
                e.printStackTrace();
                logger.debug("<-----getData 异常--update--->");
            }
            
	        logger.debug("<-----getData-Workflow-end-update-->");
            logger.debug("fieldValueContent--Workflow-update-->"+formValue);
    		logger.debug("fieldValueFile--Workflow-update-->"+formFile);
    		
    		String workflowName = request.getParameter("p_wf_processName");
    		if(!CommonUtils.isEmpty(workflowName)){
    			formValue += workflowName;
    		}
	        
			com.cytenia.ezoffice.information.infomanager.bd.NewInformationBD bdNew = new NewInformationBD();	
			// Operation "2" is sent with the same array layout as save's operation "1".
			bdNew.saveInformationLucene(new String[]{String.valueOf(recordId),"2","workflow","0",Page_Id,formValue,formFile}); 
		}
		
		return remindFieldValue.toString();
	}
	
	/**
	 * 完毕
	 * @param request HttpServletRequest 完毕所需表单信息
	 */
	public void complete(HttpServletRequest request){
		// Skipped for "evo" clients. Otherwise it sets <table>_workstatus to 100 when that column
		// exists, then calls updateCompleteRecord, kqWorkFlow and userBudget with 0 and then 100,
		// in that order.
		logger.debug("完毕[complete]...");
		//系统流程接入判断
		String client_type = request.getParameter("p_wf_client_type");
		//非系统流程接入，client_type出过来时evo
		if(client_type!=null && client_type.equals("evo")){
 			return;
		}
		String Page_Id = request.getParameter("Page_Id");
		String recordId = request.getParameter("Info_Id");
		
		DbOpt dbOpt = null;
		
		CustomFormBD cfBd = new CustomFormBD();
		try {
			// Row 0 of the result holds the table id at [0][0] and the table name at [0][1]. The
			// name is used to build the column names <name>_id and <name>_workstatus.
			String[][] arrTable = cfBd.getTableIDAndName(Page_Id);
			dbOpt = new DbOpt();
			
			Long recordIdNum = Long.valueOf(recordId.trim());
			// The query is read only for its column metadata, to learn whether the table has a
			// <name>_workstatus column. The check ignores case.
			ResultSet rs = dbOpt.executeQuery("select * from " + arrTable[0][1] + " where " + arrTable[0][1] + "_id = " + recordIdNum);
			// 判断当前表是否有 _workstatus 字段
			boolean isHasColumn = false;
			ResultSetMetaData md2 = rs.getMetaData();
			for(int a = 0; a < md2.getColumnCount(); a ++){
				String temp_bf = md2.getColumnName(a+1);
				if(temp_bf.equalsIgnoreCase(arrTable[0][1]+"_workstatus")){
					isHasColumn = true;
					break;
				}
			}
				if(isHasColumn){
					dbOpt.executeUpdate("update " + arrTable[0][1] +" set " + arrTable[0][1] +"_workstatus = 100 where " + arrTable[0][1] + "_id = " + recordIdNum);
				}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(dbOpt != null)
					dbOpt.close();
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
		// These calls run even when the status update failed, because the block above catches and
		// prints every exception.
		CommonBD CommonBDObj = new CommonBD();
		CommonBDObj.updateCompleteRecord(request);
		
		KQBD KQBDObj = new KQBD();
		KQBDObj.kqWorkFlow(request);
		BudgetBD budgetBD = new BudgetBD();
		//扣除额度
		budgetBD.userBudget(request, 0);
		//增加额度
		budgetBD.userBudget(request, 100);
	}
		/**
		 * 删除表单记录及其子表、待办、考勤数据，并删除索引
		 * @param pageId 表单id
		 * @param recordId 记录id
		 * @return boolean 始终为false
		 */
		public boolean deleteRecord(String pageId,String recordId){
			// Finds the main table (area "form1") and the child tables (all other areas) of the
			// page in tarea. It deletes the main row by <table>_id, the child rows by
			// <table>_foreignkey, then the wf_work rows and attendance rows, and finally removes
			// the index entry. It always returns false.
			logger.debug("删除[deleteRecord]...");
			boolean tag=false;
			Connection conn = null;
			Statement st = null;
			try{
				Long pageIdNum = Long.valueOf(pageId.trim());
				Long recordIdNum = Long.valueOf(recordId.trim());
				DataSourceBase dsb=new DataSourceBase();
				conn = dsb.getDataSource().getConnection();
				st=conn.createStatement();
				// pageId and recordId are parsed as longs first, so non-numeric input throws
				// before any SQL runs. That is printed in the catch below, and the index removal
				// still runs.
				ResultSet rsTemp=st.executeQuery("select area_table from tarea where area_name='form1' and page_id="+pageIdNum);
				String temp="",tempName="";
				if(rsTemp.next()){
					temp=rsTemp.getString(1);
				}
		
				if(!CommonUtils.isEmpty(temp)){
					st.executeUpdate("delete from "+temp+" where "+temp+"_id="+recordIdNum);
				}
				rsTemp=null;
				// Distinct child table names are joined with commas and split again. Empty names
				// are skipped at both steps.
				rsTemp=st.executeQuery("select distinct area_table from tarea where area_name<>'form1' and page_id="+pageIdNum);
				String tableNameS="";
				while(rsTemp.next()){
					tempName = rsTemp.getString(1);
					if(!CommonUtils.isEmpty(tempName)){
						tableNameS+=tempName+",";
					}
				}
				
				rsTemp.close();
				rsTemp=null;
				
				logger.debug("删除关联子表数据:"+tableNameS+",foreignkey="+recordIdNum);
				
				if(!CommonUtils.isEmpty(tableNameS)){
					String[] tableName=tableNameS.split(",");
					for(int i=0;i<tableName.length;i++){
						if(!CommonUtils.isEmpty(tableName[i])){
							st.executeUpdate("delete from "+tableName[i]+" where "+tableName[i]+"_foreignkey="+recordIdNum);
						}
					}
				}
				
				// Removes the pending work items that point at this table id and record id.
				int a=st.executeUpdate("delete wf_work where worktable_id="+pageIdNum+" and workrecord_id="+recordIdNum);
				
				//删除考勤
				try{
					// A failure here is swallowed, so it does not reach the outer catch.
					st.executeUpdate("delete from oa_emp_kaoqin where kq_fk_id = " + recordIdNum);
				}catch(Exception ex){
				}
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
			finally{
				try{
					if(st != null)
						st.close();
				}
				catch(Exception ex1){
					ex1.printStackTrace();
				}
				try{
					if(conn != null)
						conn.close();
				}
				catch(Exception ex1){
					ex1.printStackTrace();
				}
			}
			NewInformationBD bdNew = new NewInformationBD();					
			// Operation "3" sends only the record id, the operation and the module.
			bdNew.saveInformationLucene(new String[]{recordId,"3","workflow"});   //删除索引
 			return tag;
		}
		/**
		 * 删除表单记录及其子表、待办、考勤数据，不删除索引
		 * @param pageId 表单id
		 * @param recordId 记录id
		 * @return boolean 始终为false
		 */
		public boolean deleteRecord_logic(String pageId,String recordId){
			// Performs the same deletions as deleteRecord, in the same order, but does not call
			// the index. It always returns false.
			logger.debug("删除[deleteRecord_logic]...");
			boolean tag=false;
			Connection conn = null;
			Statement st = null;
			try{
				Long pageIdNum = Long.valueOf(pageId.trim());
				Long recordIdNum = Long.valueOf(recordId.trim());
				DataSourceBase dsb=new DataSourceBase();
				conn = dsb.getDataSource().getConnection();
				st=conn.createStatement();
				ResultSet rsTemp=st.executeQuery("select area_table from tarea where area_name='form1' and page_id="+pageIdNum);
				String temp="",tempName="";
				if(rsTemp.next()){
					temp=rsTemp.getString(1);
				}
		
				if(!CommonUtils.isEmpty(temp)){
					st.executeUpdate("delete from "+temp+" where "+temp+"_id="+recordIdNum);
				}
				rsTemp=null;
				rsTemp=st.executeQuery("select distinct area_table from tarea where area_name<>'form1' and page_id="+pageIdNum);
				String tableNameS="";
				while(rsTemp.next()){
					tempName = rsTemp.getString(1);
					if(!CommonUtils.isEmpty(tempName)){
						tableNameS+=tempName+",";
					}
				}
				
				rsTemp.close();
				rsTemp=null;
				
				logger.debug("删除关联子表数据:"+tableNameS+",foreignkey="+recordIdNum);
				
				if(!CommonUtils.isEmpty(tableNameS)){
					String[] tableName=tableNameS.split(",");
					for(int i=0;i<tableName.length;i++){
						if(!CommonUtils.isEmpty(tableName[i])){
							st.executeUpdate("delete from "+tableName[i]+" where "+tableName[i]+"_foreignkey="+recordIdNum);
						}
					}
				}
				
				int a=st.executeUpdate("delete wf_work where worktable_id="+pageIdNum+" and workrecord_id="+recordIdNum);
				
				//删除考勤
				try{
					st.executeUpdate("delete from oa_emp_kaoqin where kq_fk_id = " + recordIdNum);
				}catch(Exception ex){
				}
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
			finally{
				try{
					if(st != null)
						st.close();
				}
				catch(Exception ex1){
					ex1.printStackTrace();
				}
				try{
					if(conn != null)
						conn.close();
				}
				catch(Exception ex1){
					ex1.printStackTrace();
				}
			}
			
 			return tag;
		}
	
		/**
		 * 退回
		 * @param request
		 */
	public void back(HttpServletRequest request){
		// Skipped for "evo" clients. Otherwise the status column is touched only when the form's
		// table has fields with FIELD_SHOW = 111. Afterwards userBudget is called with -1 or -2,
		// chosen by the "type" parameter.
		logger.debug("退回[back]...");
		//系统流程接入判断
		String client_type = request.getParameter("p_wf_client_type");
		//非系统流程接入，client_type出过来时evo
		if(client_type!=null && client_type.equals("evo")){
 			return;
		}
		String Page_Id = request.getParameter("Page_Id");
		String recordId = request.getParameter("Info_Id");
		DbOpt dbOpt = null;
		CustomFormBD cfBd = new CustomFormBD();
		
		try{
			String[][] arrTable = cfBd.getTableIDAndName(Page_Id);
			dbOpt = new DbOpt();
			
			//取本表单中 FIELD_SHOW = 111 的字段，存在时才处理
			String workbefore = "select FIELD_ID, FIELD_NAME, field_value, field_codevalue from TFIELD where FIELD_SHOW = 111 and FIELD_TABLE = " + arrTable[0][0];
			// Each row holds FIELD_ID, FIELD_NAME, field_value and field_codevalue, in the order
			// of the select.
			String[][] workbeforeInfo = dbOpt.executeQueryToStrArr2(workbefore,4);
			
			if(workbeforeInfo != null && workbeforeInfo.length > 0){
				//判断当前表中是否有 _workstatus 字段
				boolean isHasColumn = false;
				Long recordIdNum = Long.valueOf(recordId.trim());
				ResultSet rs = dbOpt.executeQuery("select * from " + arrTable[0][1] + " where " + arrTable[0][1] + "_id = " + recordIdNum);
				ResultSetMetaData md2 = rs.getMetaData();
				for(int a = 0; a < md2.getColumnCount(); a ++){
					String temp_bf = md2.getColumnName(a+1);
					if(temp_bf.equalsIgnoreCase(arrTable[0][1]+"_workstatus")){
						isHasColumn = true;
						break;
					}
				}
				
				for(int i = 0, length = workbeforeInfo.length; i < length; i ++){
					
					// Reads this field's stored value from the record's main row. Empty values and
					// the text "null" in any case are skipped.
					String values = dbOpt.executeQueryToStr("select " + workbeforeInfo[i][1] + " from " + arrTable[0][1] + " where " + arrTable[0][1] + "_id = " + recordIdNum);
					if(values != null && !"".equals(values) && !"null".equals(values.toLowerCase())){
						String[] valAttr = workbeforeInfo[i][2] == null ? null : workbeforeInfo[i][2].split("=");
						if(valAttr != null && valAttr.length > 0){
							
							String val = valAttr[4];
							
							String codefield = workbeforeInfo[i][3];
							
							// For each qualifying field the same update sets <table>_workstatus to
							// -1. Running it more than once gives the same result.
							if(isHasColumn){
								dbOpt.executeUpdate("update " + arrTable[0][1] +" set " + arrTable[0][1] +"_workstatus = -1 where " + arrTable[0][1] + "_id = " + recordIdNum);
							}
						}
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(dbOpt != null)
					dbOpt.close();
			}catch(Exception e){
				e.printStackTrace();
				
			}
		}	
		String type = request.getParameter("type");
		//增加额度
		BudgetBD budgetBD = new BudgetBD();
		// Only a type of exactly "0" sends -1. Any other value, including a missing parameter,
		// sends -2.
		if("0".equals(type)){
			budgetBD.userBudget(request, -1);
		}else{
			budgetBD.userBudget(request, -2);
		}	
	}
	/**
	 * 取消
	 * @param request
	 * @return 1
	 */
	public String cancel(HttpServletRequest request){
		// Only calls userBudget with -3 and always returns "1". The form record is not touched.
		logger.debug("取消[cancel]...");
		String dataId = (request.getParameter("p_wf_recordId")==null?"":request.getParameter("p_wf_recordId"));
		
		BudgetBD budgetBD = new BudgetBD();
		budgetBD.userBudget(request, -3);
		return "1";
	}
	
	/**
	 * 删除
	 * @param request HttpServletRequest 删除所需信息
	 * @return String 1
	 */
	public String delete(HttpServletRequest request){
		// Only calls userBudget with -4 and always returns "1". No record is deleted here.
		logger.debug("删除[delete]...");
		String dataId = (request.getParameter("p_wf_recordId")==null?"":request.getParameter("p_wf_recordId"));
		BudgetBD budgetBD = new BudgetBD();
		budgetBD.userBudget(request, -4);
		return "1";
	}
	
	/**
	 * 同步任务状态以及任务池流程id
	 */
	public Map synProcessStatus(Map para){
		// Missing map keys fall back to defaults: record id "-1", status "1", and "" for the
		// others. Only the table id, record id and status are used. The returned map is always
		// empty.
		logger.debug("开始synProcessStatus ");
		String dataId = para.get("p_wf_recordId") == null ? "-1" : para.get("p_wf_recordId").toString();
		String status = para.get("p_wf_workStatus") == null ? "1" : para.get("p_wf_workStatus").toString();
		String newProcess = para.get("p_wf_pool_processId") == null ? "" : para.get("p_wf_pool_processId").toString();
		
		String Page_Id = para.get("p_wf_tableId") == null ? "" : para.get("p_wf_tableId").toString();
		String status_flag = para.get("p_wf_formKey") == null ? "" : para.get("p_wf_formKey").toString();
		String userAccount = para.get("p_wf_curUserId") == null ? "" : para.get("p_wf_curUserId").toString();
		
		Map m = new HashMap();
		
		BudgetBD budgetBD = new BudgetBD();
		
		// new Integer throws on a non-numeric p_wf_workStatus. That exception is not caught here,
		// so it leaves synProcessStatus.
		updateStatus(Page_Id, dataId, new Integer(status));
		
		return m;
	}
	
	// 更新表单记录的工作状态
	public Map updateStatus(String Page_Id, String recordId, Integer status){
		// Sets <table>_workstatus to the given status, only if the column exists. Exceptions are
		// printed and the method always returns null.
		CustomFormBD cFormBD = new CustomFormBD();
		DbOpt dbOpt = null;
		
		try{
			String[][] tableIdAndName =  cFormBD.getTableIDAndName(Page_Id);
			
			dbOpt = new DbOpt();
			
			Long recordIdNum = Long.valueOf(recordId.trim());
			ResultSet rs = dbOpt.executeQuery("select * from " + tableIdAndName[0][1] + " where " + tableIdAndName[0][1] + "_id = " + recordIdNum);
			// 判断当前表是否有 _workstatus 字段
			boolean isHasColumn = false;
			ResultSetMetaData md2 = rs.getMetaData();
			for(int a = 0; a < md2.getColumnCount(); a ++){
				String temp_bf = md2.getColumnName(a+1);
				if(temp_bf.equalsIgnoreCase(tableIdAndName[0][1]+"_workstatus")){
					isHasColumn = true;
					break;
				}
			}
			
				if(isHasColumn){
					dbOpt.executeUpdate("update " + tableIdAndName[0][1] +" set " + tableIdAndName[0][1] +"_workstatus = " + status + " where " + tableIdAndName[0][1] + "_id = " + recordIdNum);
				}
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(dbOpt != null)
					dbOpt.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return null;
	}
}
