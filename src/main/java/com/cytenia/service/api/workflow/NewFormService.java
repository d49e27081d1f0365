/*
 * Builds field descriptors for a tablet client that renders and submits workflow forms, and saves
 * the values it posts back. Four builders return the same nested shape. Element 0 is the main
 * table name followed by one list per visible field. Each later element is a sub-table block: a
 * header list, then one row list that starts with the placeholder id "-1". For writable fields,
 * setNewDataList adds the setting payload. getFieldHTML turns one descriptor into markup whose
 * hidden sysname and showtype inputs saveFormForPad later pairs by index when it builds the XML
 * for the form save service. Each database method opens its own DbOpt and closes it in finally,
 * and only the static logger is shared between calls.
 */
package com.cytenia.service.api.workflow;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.customForm.bd.CustomFormBD;
import com.cytenia.ezoffice.customForm.bd.CustomFormService;
import com.cytenia.ezoffice.customForm.ui.UIBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customize.customermenu.bd.CustomerMenuDB;
import com.cytenia.ezoffice.ezform.service.FormService;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.ezform.ui.UIData;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowCommonBD;
import com.cytenia.service.api.ezflowservice.EzFlowProcessDefinitionService;
import com.cytenia.service.api.ezform.TableFieldService;

import java.io.IOException;
import java.io.StringReader;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.activiti.engine.impl.pvm.PvmTransition;
import org.activiti.engine.impl.pvm.process.ProcessDefinitionImpl;
import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class NewFormService {

	/**
	 * Debug output from the builders goes here, including the hidden-field and writable-field
	 * strings worked out for each request.
	 */
	private static Logger logger = Logger.getLogger(NewFormService.class.getName());
	/**
	 * Returns a map holding only "pageId", read from the process row's accessdatabaseid column.
	 * When the id does not parse or the query throws, the exception is printed and the map comes
	 * back empty.
	 */
	public Map getProcessParamByPorcessId(String processId) {
		Map result = new HashMap();
		DbOpt dbopt = null;
		try
		{
			dbopt = new DbOpt();
			// The process id is passed through toNumericId first, so only a canonical integer
			// reaches the SQL text; " 42 " becomes 42, and "abc" throws before any query runs.
			String pageId = dbopt.executeQueryToStr("select accessdatabaseid from wf_workflowprocess where wf_workflowprocess_id="+toNumericId(processId));
			result.put("pageId", pageId);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				dbopt.close();
			}
			catch(Exception e)
			{
			}
		}
		return result;
	}
	/**
	 * 获取表单页面元素
	 * @param userId 用户id
	 * @param pageId 流程对应的表单id
	 * @param domainId 域id
	 * @param paramsMap 参数Map，其中processId是流程id，activityId是步骤id
	 * @param openType 打开方式，custMenu为自定义菜单
	 * @param menuId 自定义菜单id
	 * @return 第一项为主表字段列表（首元素为主表名），其后每项为一个子表的字段列表
	 */
	public List getNewForm(String userId,String pageId,String domainId,Map paramsMap,String openType,String menuId)
	{
		// The result gets the main-table block first and then one block for each sub-table that
		// has fields; see the return description in the Javadoc above.
		List result = new ArrayList();
		// A missing key becomes "", so a call without processId reads the process-based lists with
		// an empty id.
		String processId = paramsMap.get("processId")!=null?(String)paramsMap.get("processId"):"";
		String activityId = paramsMap.get("activityId")!=null?(String)paramsMap.get("activityId"):"";
		CustomFormBD cst = new CustomFormBD();
		// Row 0 of this lookup is taken as the main table, column 0 its id and column 1 its name;
		// the method relies on at least one row coming back.
		String[][] TableIDAndName = cst.getTableIDAndName(pageId);
		String tableId = TableIDAndName[0][0];
		String tableName = TableIDAndName[0][1];
		TableFieldService tfs = new TableFieldService();
		// Column 0 of tableFields is the field name and column 1 its display name; later steps
		// read column 8 as the field type and column 11 as the required flag.
		String[][] tableFields = tfs.getShow(tableId,domainId);
		List fieldList2 = new ArrayList();
		fieldList2.add(tableName);
		// Names in hideField are each wrapped in dollar signs, as in "$f1$$f2$". They are tested
		// with indexOf("$name$"), so "amount" never matches "amount2".
		String hideField = "";
		if("custMenu".equals(openType)){//自定义菜单
			logger.debug("------------------menuId:" +menuId);
			CustomerMenuDB _cmbd = new CustomerMenuDB();
			// In custom-menu mode, the fields returned for control kind "1" go into hideField and
			// are later treated as not writable.
			List _readfieldList = _cmbd.getFieldControls(menuId,"1");
			//隐藏字段
			int len_failure = _readfieldList.size();
			for (int i0 = 0; i0 < len_failure; i0++)
		 	{
		 		List _ff = (List) _readfieldList.get(i0);
		 		hideField += "$" + _ff.get(1) + "$";
		 	}
		}else{//正常流程
			// In normal process mode, the not-writable list comes from the workflow process in the
			// same dollar-wrapped form.
			hideField = new WorkFlowCommonBD().getNoWriteField(processId);
		}
		
		logger.debug(">>hideField:" + hideField);
		Map map_ = new HashMap();
		map_.put("processId", processId);
		// concealFieldString lists fields that are dropped from the output entirely, while
		// hideField only makes a field read-only.
		String concealFieldString = tfs.getFirstConcealFieldString(map_, false);
		logger.debug(">>processId:" + processId);
		logger.debug(">>concealFieldString:" + concealFieldString);
		// The same fixed -1 record id is passed to every main-table value lookup below, because no
		// stored record exists yet.
		String infoId = "-1";
		// For this page-field array, column 1 is the field id, 2 the name, 4 the option value, 5
		// the show type and 10 the default setting.
		String [][] fieldArr = tfs.getPageField(pageId);
		if(fieldArr!=null && tableFields!=null)
		{
			int tlen = tableFields.length;
			// The outer loop runs over table fields, so output order follows tableFields and not
			// the page layout. The break after a match means a field placed twice on the page
			// yields one descriptor.
			for(int k=0;k<tlen;k++)
			{
				int flen = fieldArr.length;
				for(int i = 0;i < flen;i++)
				{
					String fieldName_ = fieldArr[i][2];
					// Concealed fields are skipped before any value lookup, so they cost no
					// queries.
					if(concealFieldString.indexOf("$" + fieldName_ + "$") == -1)
					{
						String fieldValue_ = fieldArr[i][4];
						String fieldShow_ = fieldArr[i][5];
						String fieldId_ = fieldArr[i][1];
						
						String fieldName2_ = tableFields[k][0];
						String fieldDesname_ = tableFields[k][1];
						String field_def_setting = fieldArr[i][10];
						// A page field is paired with the current table field only by an exact,
						// non-empty name match.
						if(!CommonUtils.isEmpty(fieldName_) && fieldName_.equals(fieldName2_))
						{
							List fieldList = new ArrayList();
							String temp = "";
							//判断权限
							boolean isWritable = hideField.indexOf("$" + fieldName_ + "$") == -1;
							// Show type 401 never produces a descriptor. Because the break sits
							// inside this branch, the inner loop keeps scanning after a 401 match.
							if(!"401".equals(fieldShow_))
							{
								//底层根据权限获取控件值
								String [] valArr = tfs.getFieldValueWithShowVal(fieldName_,infoId,tableName,domainId,fieldId_,isWritable,userId,"1");
								// valArr holds the display value at 0, the saved hidden value at 1
								// and the options or expression at 2, as the element comments
								// below record.
								temp = valArr[0];
								fieldList.add(fieldDesname_);//字段中文名
								fieldList.add(temp);//字段值
								fieldList.add(fieldShow_);//控件类型
								fieldList.add(fieldId_);//字段标识
								fieldList.add(fieldName_);//字段名称
								// A writable field gets "1" at index 5, and setNewDataList then
								// adds exactly one payload at index 6 on every path that ends
								// without an exception.
								if(isWritable)
								{
									fieldList.add("1");//是否可编辑
									//取出用于设置的值
									this.setNewDataList(fieldList, userId,fieldId_,fieldShow_,fieldValue_,"1",field_def_setting);
								}
								else
								{
									fieldList.add("0");//是否可编辑
									fieldList.add(null);//用于设置的参数
								}
								fieldList.add(valArr[1]);//隐藏值（保存值）
								fieldList.add(valArr[2]);//字段值（选项或表达式）
								fieldList.add(tableFields[k][8]);//字段类型
								fieldList.add(tableFields[k][11]);//必填（field_null）
								// A finished main-table descriptor has eleven elements, from the
								// display name at index 0 to the required flag at index 10.
								fieldList2.add(fieldList);
								break;
							}
						}
					}
				}
			}
		}
		// The main-table block is always element 0 of the result, even when no field matched and
		// it holds only the table name.
		result.add(fieldList2);
		UIBD uibd = new UIBD();
		// Sub-tables are found through the page id with the custom-form UIBD, whose field array
		// layout differs from the ezform UIBD used further down.
		String [] subTables = uibd.getForeignTable(pageId);
		if(subTables!=null && subTables.length>0)
		{
			int slen = subTables.length;
			for(int subIdx = 0;subIdx < slen;subIdx++)
			{
				String subTableName = subTables[subIdx];
				String [][] foreignFields = uibd.getForeignFieldByTableName(pageId,subTableName);
				int foreignFieldsLen = 0;
				if(foreignFields!=null && foreignFields.length>0)
				{
					foreignFieldsLen = foreignFields.length;
				}
				// A sub-table with no foreign fields is left out of the result altogether, so
				// result indexes do not line up with the subTables indexes.
				if(foreignFieldsLen>0)
				{
					List subFieldList = new ArrayList();
					List subTableNameList = new ArrayList();
					String subTableNameCN = tfs.getSubTableNameCN(subTableName);
					subTableNameList.add(subTableNameCN);
					// A new form has no sub-table rows, so a single placeholder id "-1" is used.
					// subLen is therefore always 1 and the header reports one record.
					String [] subDataIdArr = {"-1"};
					int subLen = 0;
					if(subDataIdArr!=null && subDataIdArr.length>0)
					{
						subLen = subDataIdArr.length;
					}
					// The header is [display name, field count, record count, table name]. The
					// count includes concealed and 401 fields, so it can exceed the descriptors in
					// a row.
					subTableNameList.add(String.valueOf(foreignFieldsLen));//字段长度
					subTableNameList.add(String.valueOf(subLen));//记录条数
					subTableNameList.add(subTableName);//表名
					subFieldList.add(subTableNameList);//表头信息
					//记录数据
					if(subLen>0)
					{
						for(int dataIdx = 0;dataIdx < subLen;dataIdx++)
						{
							List fieldsList = new ArrayList();
							// Each row list starts with its row id, and the field descriptors
							// follow in foreignFields order.
							fieldsList.add(subDataIdArr[dataIdx]);
							for(int fieldIdx = 0;fieldIdx < foreignFieldsLen;fieldIdx++)
							{
								// In this foreign-field layout, column 1 is the id, 2 the type, 3
								// the required flag, 5 the name, 6 the option value, 8 the display
								// name, 13 the show type, 19 the setting and 21 the totals field
								// list.
								String fieldId_ = foreignFields[fieldIdx][1];
								String fieldName_ = foreignFields[fieldIdx][5];
								if(concealFieldString.indexOf("$" + fieldName_ + "$") == -1)
								{
									String fieldValue_ = foreignFields[fieldIdx][6];
									String fieldDesname_ = foreignFields[fieldIdx][8];
									String showId_ = foreignFields[fieldIdx][13];
									//用于记录合计
									String totField = foreignFields[fieldIdx][21];
									
									String field_def_setting = foreignFields[fieldIdx][19];
									List fieldList = new ArrayList();
									String temp = "";
									// Write permission for sub-table fields uses the same
									// dollar-wrapped hideField test as the main table.
									boolean isWritable = hideField.indexOf("$" + fieldName_ + "$") == -1;
									if(!"401".equals(showId_))
									{
										//底层根据权限获取控件值
										String [] valArr = tfs.getFieldValueWithShowVal(fieldName_,subDataIdArr[dataIdx],subTableName,domainId,fieldId_,isWritable,userId,"1");
										temp = valArr[0];
										fieldList.add(fieldDesname_);//字段中文名
										fieldList.add(temp);//字段值
										fieldList.add(showId_);//控件类型
										fieldList.add(fieldId_);//字段标识
										fieldList.add(fieldName_);//字段名称
										if(isWritable)
										{
											fieldList.add("1");//是否可编辑
											//取出用于设置的值
											this.setNewDataList(fieldList, userId,fieldId_,showId_,fieldValue_,"1",field_def_setting);
										}
										else
										{
											fieldList.add("0");//是否可编辑
											fieldList.add(null);//用于设置的参数
										}
										
										fieldList.add(valArr[1]);//隐藏值（保存值）
										fieldList.add(valArr[2]);//字段值（选项或表达式）
										fieldList.add(foreignFields[fieldIdx][2]);//字段类型
										fieldList.add(foreignFields[fieldIdx][3]);//必填（field_null）
										// The totals flag is a plain substring test: with totField
										// "f_amount,f_tax", field f_tax gets "0". Any field whose
										// name is absent gets "1". The flag sits at index 11 of
										// sub-table descriptors only.
										if(totField.indexOf(fieldName_)!=-1)
										{
											fieldList.add("0");//用于记录合计
										}
										else
										{
											fieldList.add("1");//用于记录合计
										}
										fieldsList.add(fieldList);
									}
								}	
							}
							subFieldList.add(fieldsList);
						}
					}
					// The block is appended only after all its rows are built, so each sub-table
					// block is a header followed by its rows.
					result.add(subFieldList);
				}
			}
			return result;
		}
		return result;
	}
	
	/**
	 * 获取新建流程的工作表单内容
	 * @param userId
	 * @param formCode
	 * @param domainId
	 * @param paramsMap
	 * @return
	 */
	public List getNewEzForm(String userId,String formCode,String domainId,Map paramsMap)
	{
		// The short form passes no page id and an empty open type. The form id is then resolved
		// from formCode, and the process-definition path supplies the field permissions.
		return this.getNewEzForm(userId, null, formCode, domainId, paramsMap,"","");
	}
	/**
	 * Same output shape as getNewForm, but it reads the ezform layer. Here a field is writable
	 * only when it appears in the writable list, the reverse of getNewForm's not-writable list.
	 */
	public List getNewEzForm(String userId,String newFormPageId,String formCode,String domainId,Map paramsMap,String openType,String menuId)
	{
		List result = new ArrayList();
		String formId = "";
		// A non-empty newFormPageId wins over formCode, and then no code lookup is made.
		if(newFormPageId!=null && !"".equals(newFormPageId)){
			formId = newFormPageId;
		}else{
			formId = new FormService().getFormIdByFormCode(formCode,domainId);
		}
		String processId = paramsMap.get("processId")!=null?(String)paramsMap.get("processId"):"";
		String activityId = paramsMap.get("activityId")!=null?(String)paramsMap.get("activityId"):"";
		// This ezform UIBD returns different column positions from the custom-form UIBD, so the
		// indexes below are not interchangeable with getNewForm's.
		com.cytenia.ezoffice.ezform.ui.UIBD uibd = new com.cytenia.ezoffice.ezform.ui.UIBD();
		String[][] TableIDAndName = uibd.getTableIDAndName(formId);
		String tableId = TableIDAndName[0][0];
		String tableName = TableIDAndName[0][1];
		TableFieldService tfs = new TableFieldService();
		String[][] tableFields = tfs.getShow(tableId,domainId);
		List fieldList2 = new ArrayList();
		fieldList2.add(tableName);
		// Writable names are wrapped in commas, as in ",f1,,f2,", and tested with
		// indexOf(",name,"); an empty string leaves every field read-only.
		String p_wf_cur_ModifyField = "";
		EzFlowProcessDefinitionService processService = new EzFlowProcessDefinitionService();
		Map processDefMap = new HashMap();

		if("custMenu".equals(openType)){//自定义菜单
			logger.debug("------------------menuId:" +menuId);
			CustomerMenuDB _cmbd = new CustomerMenuDB();
			// In custom-menu mode, the fields of control kind "2" become writable. With no such
			// fields the string stays empty and nothing is editable.
			List _writefieldList = _cmbd.getFieldControls(menuId,"2");
			if(_writefieldList!=null && _writefieldList.size()>0){
				//可编辑字段
				int len_failure = _writefieldList.size();
				for (int i0 = 0; i0 < len_failure; i0++)
			 	{
			 		List _ff = (List) _writefieldList.get(i0);
			 		p_wf_cur_ModifyField += "," + _ff.get(1) + ",";
			 	}
			}
		}else{//正常流程
			// In normal mode the process definition map supplies the writable list. In custom-menu
			// mode the map stays empty, so the hidden-field lookup below yields "".
			processDefMap = processService.findProcessInfoById(processId);
			p_wf_cur_ModifyField = processDefMap.get("whir_nodeWriteField")==null?"":processDefMap.get("whir_nodeWriteField").toString();
		}
		logger.debug(">>NewFormService:p_wf_cur_ModifyField:" + p_wf_cur_ModifyField);
		Map map_ = new HashMap();
		map_.put("processId", processId);
		
		//隐藏字段
		String concealFieldString = processDefMap.get("whir_nodeHiddenField")==null?"":processDefMap.get("whir_nodeHiddenField").toString();
		//首节点（开始后的环节）隐藏字段
		ProcessDefinitionImpl processDefinition = "custMenu".equals(openType) ? null : processService.getProcessDefinitionInfoById(processId);
		// Only transitions leaving the initial activity are read, so only the hidden fields of the
		// nodes right after the start are added.
		if(processDefinition!=null && processDefinition.getInitial()!=null)
		{
			for(PvmTransition t : processDefinition.getInitial().getOutgoingTransitions())
			{
				Object nodeHiddenField = t.getDestination().getProperty("whir_nodeHiddenField");
				// Each destination's hidden-field property is appended wrapped in commas, so
				// separate nodes' lists never run together.
				concealFieldString += nodeHiddenField==null?"":"," + nodeHiddenField + ",";
			}
		}
		if(!"".equals(concealFieldString))
		{
			// Commas become dollar signs to match the "$name$" test. The property "a,b" is
			// appended as ",a,b," and becomes "$a$b$", where both "$a$" and "$b$" are found.
			concealFieldString = concealFieldString.replace(",", "$");
		}
		logger.debug(">>processId:" + processId);
		logger.debug(">>concealFieldString:" + concealFieldString);
		
		
		//重要：infoId处理
		String infoId = "-1";
		// For ezform main fields, column 0 is the id, 3 the name, 15 the show type, 16 the option
		// value and 22 the default setting.
		String[][] fieldArr = uibd.getFormMainFields(formId);
		if(fieldArr!=null && tableFields!=null)
		{
			int tlen = tableFields.length;
			for(int k=0;k<tlen;k++)
			{
				int flen = fieldArr.length;
				for(int i = 0;i < flen;i++)
				{
					String fieldName_ = fieldArr[i][3];
					logger.debug(">>fieldName_111111111111111111:" + fieldName_);
					if(concealFieldString.indexOf("$" + fieldName_ + "$") == -1)
					{
						String fieldValue_ = fieldArr[i][16];
						String fieldShow_ = fieldArr[i][15];
						String fieldId_ = fieldArr[i][0];
						
						String fieldName2_ = tableFields[k][0];
						String fieldDesname_ = tableFields[k][1];
						String field_def_setting = fieldArr[i][22];
						if(!CommonUtils.isEmpty(fieldName_) && fieldName_.equals(fieldName2_))
						{
							List fieldList = new ArrayList();
							String temp = "";
							//判断权限
							boolean isWritable = p_wf_cur_ModifyField.indexOf("," + fieldName_ + ",") != -1;
							if(!"401".equals(fieldShow_))
							{
								//底层根据权限获取控件值
								String [] valArr = tfs.getFieldValueWithShowVal(fieldName_,infoId,tableName,domainId,fieldId_,isWritable,userId,"1");
								temp = valArr[0];
								fieldList.add(fieldDesname_);//字段中文名
								fieldList.add(temp);//字段值
								fieldList.add(fieldShow_);//控件类型
								fieldList.add(fieldId_);//字段标识
								fieldList.add(fieldName_);//字段名称
								if(isWritable)
								{
									fieldList.add("1");//是否可编辑
									//取出用于设置的值
									this.setNewDataList(fieldList, userId,fieldId_,fieldShow_,fieldValue_,"1",field_def_setting);
								}
								else
								{
									fieldList.add("0");//是否可编辑
									fieldList.add(null);//用于设置的参数
								}
								fieldList.add(valArr[1]);//隐藏值（保存值）
								fieldList.add(valArr[2]);//字段值（选项或表达式）
								fieldList.add(tableFields[k][8]);//字段类型
								fieldList.add(tableFields[k][11]);//必填（field_null）
								fieldList2.add(fieldList);
								break;
							}
						}
					}
				}
			}
		}
		result.add(fieldList2);
		// Sub-tables and their fields come from the ezform UIBD keyed by form id.
		String [] subTables = uibd.getForeignTables(formId);
		if(subTables!=null && subTables.length>0)
		{
			int slen = subTables.length;
			for(int subIdx = 0;subIdx < slen;subIdx++)
			{
				String subTableName = subTables[subIdx];
				String [][] foreignFields = uibd.getForeignFieldsByTableName(formId,subTableName);
				int foreignFieldsLen = 0;
				if(foreignFields!=null && foreignFields.length>0)
				{
					foreignFieldsLen = foreignFields.length;
				}
				if(foreignFieldsLen>0)
				{
					List subFieldList = new ArrayList();
					List subTableNameList = new ArrayList();
					String subTableNameCN = tfs.getSubTableNameCN(subTableName);
					subTableNameList.add(subTableNameCN);
					String [] subDataIdArr = {"-1"};
					int subLen = 0;
					if(subDataIdArr!=null && subDataIdArr.length>0)
					{
						subLen = subDataIdArr.length;
					}
					subTableNameList.add(String.valueOf(foreignFieldsLen));//字段长度
					subTableNameList.add(String.valueOf(subLen));//记录条数
					subTableNameList.add(subTableName);//表名
					subFieldList.add(subTableNameList);//表头信息
					//记录数据
					if(subLen>0)
					{
						for(int dataIdx = 0;dataIdx < subLen;dataIdx++)
						{
							List fieldsList = new ArrayList();
							fieldsList.add(subDataIdArr[dataIdx]);
							for(int fieldIdx = 0;fieldIdx < foreignFieldsLen;fieldIdx++)
							{
								// In this layout, column 0 is the id, 2 the display name, 3 the
								// name, 5 the type, 8 the required flag, 15 the show type, 16 the
								// option value, 22 the setting, and 29 the totals list when
								// present.
								String fieldId_ = foreignFields[fieldIdx][0];
								String fieldName_ = foreignFields[fieldIdx][3];
								String totField = "";
								// Rows with 30 or fewer columns leave totField empty, so every
								// such field gets totals flag "1".
								if(foreignFields[fieldIdx].length>29)//用于记录合计
									totField = foreignFields[fieldIdx][29];
								
								if(concealFieldString.indexOf("$" + fieldName_ + "$") == -1)
								{
									String fieldValue_ = foreignFields[fieldIdx][16];
									String fieldDesname_ = foreignFields[fieldIdx][2];
									String showId_ = foreignFields[fieldIdx][15];
									String field_def_setting = foreignFields[fieldIdx][22];
									List fieldList = new ArrayList();
									String temp = "";
									// Sub-table fields use the same comma-wrapped writable test as
									// the main table.
									boolean isWritable = p_wf_cur_ModifyField.indexOf("," + fieldName_ + ",") != -1;
									if(!"401".equals(showId_))
									{
										//底层根据权限获取控件值
										String [] valArr = tfs.getFieldValueWithShowVal(fieldName_,subDataIdArr[dataIdx],subTableName,domainId,fieldId_,isWritable,userId,"1");
										temp = valArr[0];
										fieldList.add(fieldDesname_);//字段中文名
										fieldList.add(temp);//字段值
										fieldList.add(showId_);//控件类型
										fieldList.add(fieldId_);//字段标识
										fieldList.add(fieldName_);//字段名称
										if(isWritable)
										{
											fieldList.add("1");//是否可编辑
											//取出用于设置的值
											this.setNewDataList(fieldList, userId,fieldId_,showId_,fieldValue_,"1",field_def_setting);
										}
										else
										{
											fieldList.add("0");//是否可编辑
											fieldList.add(null);//用于设置的参数
										}
										
										fieldList.add(valArr[1]);//隐藏值（保存值）
										fieldList.add(valArr[2]);//字段值（选项或表达式）
										fieldList.add(foreignFields[fieldIdx][5]);//字段类型
										fieldList.add(foreignFields[fieldIdx][8]);//必填（field_null）
										if(totField.indexOf(fieldName_)!=-1)
										{
											fieldList.add("0");//用于记录合计
										}
										else
										{
											fieldList.add("1");//用于记录合计
										}
										fieldsList.add(fieldList);
									}
								}	
							}
							subFieldList.add(fieldsList);
						}
					}
					result.add(subFieldList);
				}
			}
			return result;
		}
		return result;
	}
	
	
	/**
	 * 获取表单页面元素
	 * @param formId
	 * @param infoId
	 * @param domainId
	 * @param userId
	 * @return
	 */
	public List getEzFormResult(String formId,String infoId,String domainId,String userId)
	{
		// Builds a read-only view of record infoId through the ezform layer. No field is
		// concealed, every field gets "0" and a null payload, and no setNewDataList query runs.
		List result = new ArrayList();
		com.cytenia.ezoffice.ezform.ui.UIBD uibd = new com.cytenia.ezoffice.ezform.ui.UIBD();
		String[][] TableIDAndName = uibd.getTableIDAndName(formId);
		String tableId = TableIDAndName[0][0];
		String tableName = TableIDAndName[0][1];
		TableFieldService tfs = new TableFieldService();
		String[][] tableFields = tfs.getShow(tableId,domainId);
		List fieldList2 = new ArrayList();
		fieldList2.add(tableName);
		String [][] fieldArr = uibd.getFormMainFields(formId);
		// Both arrays must be non-null. If either is missing, only the table name block and the
		// sub-table blocks are returned.
		if(fieldArr!=null && tableFields!=null)
		{
			int tlen = tableFields.length;
			for(int k=0;k<tlen;k++)
			{
				int flen = fieldArr.length;
				for(int i = 0;i < flen;i++)
				{
					String fieldName_ = fieldArr[i][3];
					logger.debug(">>fieldName_111111111111111111:" + fieldName_);
					String fieldValue_ = fieldArr[i][16];
					String fieldShow_ = fieldArr[i][15];
					String fieldId_ = fieldArr[i][0];
					
					String fieldName2_ = tableFields[k][0];
					String fieldDesname_ = tableFields[k][1];
					if(!CommonUtils.isEmpty(fieldName_) && fieldName_.equals(fieldName2_))
					{
						List fieldList = new ArrayList();
						String temp = "";
						//底层根据权限获取控件值
						if(!"401".equals(fieldShow_)) 
						{
							// Writable is passed as false, so the value lookup works in read-only
							// mode for every field.
							String [] valArr = tfs.getFieldValueWithShowVal(fieldName_,infoId,tableName,domainId,fieldId_,false,userId,"1");
							
							temp = valArr[0];
							fieldList.add(fieldDesname_);//字段中文名
							fieldList.add(temp);//字段值
							fieldList.add(fieldShow_);//控件类型
							fieldList.add(fieldId_);//字段标识
							fieldList.add(fieldName_);//字段名称
							fieldList.add("0");//是否可编辑
							fieldList.add(null);//用于设置的参数
							fieldList.add(valArr[1]);//隐藏值（保存值）
							fieldList.add(valArr[2]);//字段值（选项或表达式）
							fieldList.add(tableFields[k][8]);//字段类型
							fieldList.add(tableFields[k][11]);//必填（field_null）
							fieldList2.add(fieldList);
							break;
						}
					}
				}
			}
		}
		result.add(fieldList2);
		String [] subTables = uibd.getForeignTables(formId);
		if(subTables!=null && subTables.length>0)
		{
			int slen = subTables.length;
			for(int subIdx = 0;subIdx < slen;subIdx++)
			{
				String subTableName = subTables[subIdx];
				String [][] foreignFields = uibd.getForeignFieldsByTableName(formId,subTableName);
				int foreignFieldsLen = 0;
				if(foreignFields!=null && foreignFields.length>0)
				{
					foreignFieldsLen = foreignFields.length;
				}
				if(foreignFieldsLen>0)
				{
					List subFieldList = new ArrayList();
					List subTableNameList = new ArrayList();
					String subTableNameCN = tfs.getSubTableNameCN(subTableName);
					subTableNameList.add(subTableNameCN);
					// Only the main table reads infoId; sub-table rows still use the "-1"
					// placeholder, so sub-table values are not tied to this record.
					String [] subDataIdArr = {"-1"};
					int subLen = 0;
					if(subDataIdArr!=null && subDataIdArr.length>0)
					{
						subLen = subDataIdArr.length;
					}
					subTableNameList.add(String.valueOf(foreignFieldsLen));//字段长度
					subTableNameList.add(String.valueOf(subLen));//记录条数
					subTableNameList.add(subTableName);//表名
					subFieldList.add(subTableNameList);//表头信息
					//记录数据
					if(subLen>0)
					{
						for(int dataIdx = 0;dataIdx < subLen;dataIdx++)
						{
							List fieldsList = new ArrayList();
							fieldsList.add(subDataIdArr[dataIdx]);
							for(int fieldIdx = 0;fieldIdx < foreignFieldsLen;fieldIdx++)
							{
								String fieldId_ = foreignFields[fieldIdx][0];
								String fieldName_ = foreignFields[fieldIdx][3];
								String totField = "";
								//用于记录合计
								if(foreignFields[fieldIdx].length>29)
								{
									// Same 29-column guard as getNewEzForm; shorter rows give
									// totals flag "1".
									totField = foreignFields[fieldIdx][29];
								}
								String fieldValue_ = foreignFields[fieldIdx][16];
								String fieldDesname_ = foreignFields[fieldIdx][2];
								String showId_ = foreignFields[fieldIdx][15];
								List fieldList = new ArrayList();
								String temp = "";
								if(!"401".equals(showId_))
								{
									//底层根据权限获取控件值
									String [] valArr = tfs.getFieldValueWithShowVal(fieldName_,subDataIdArr[dataIdx],subTableName,domainId,fieldId_,false,userId,"1");
									temp = valArr[0];
									fieldList.add(fieldDesname_);//字段中文名
									fieldList.add(temp);//字段值
									fieldList.add(showId_);//控件类型
									fieldList.add(fieldId_);//字段标识
									fieldList.add(fieldName_);//字段名称
									fieldList.add("0");//是否可编辑
									fieldList.add(null);//用于设置的参数
									fieldList.add(valArr[1]);//隐藏值（保存值）
									fieldList.add(valArr[2]);//字段值（选项或表达式）
									fieldList.add(foreignFields[fieldIdx][5]);//字段类型
									fieldList.add(foreignFields[fieldIdx][8]);//必填（field_null）
									if(totField.indexOf(fieldName_)!=-1)
									{
										fieldList.add("0");//用于记录合计
									}
									else
									{
										fieldList.add("1");//用于记录合计
									}
									fieldsList.add(fieldList);
								}
							}
							subFieldList.add(fieldsList);
						}
					}
					result.add(subFieldList);
				}
			}
			return result;
		}
		return result;
	}
	
	/**
	 * 获取表单页面元素
	 * @param formId
	 * @param infoId
	 * @param domainId
	 * @param userId
	 * @return
	 */
	public List getFormResult(String formId,String infoId,String domainId,String userId)
	{
		// Builds the same read-only view as getEzFormResult, but through the custom-form BD and
		// the page-field layout used by getNewForm.
		List result = new ArrayList();
		CustomFormBD cst = new CustomFormBD();
		String[][] TableIDAndName = cst.getTableIDAndName(formId);
		String tableId = TableIDAndName[0][0];
		String tableName = TableIDAndName[0][1];
		TableFieldService tfs = new TableFieldService();
		String[][] tableFields = tfs.getShow(tableId,domainId);
		List fieldList2 = new ArrayList();
		fieldList2.add(tableName);
		String [][] fieldArr = tfs.getPageField(formId);
		if(fieldArr!=null && tableFields!=null)
		{
			int tlen = tableFields.length;
			for(int k=0;k<tlen;k++)
			{
				int flen = fieldArr.length;
				for(int i = 0;i < flen;i++)
				{
					// Columns follow getNewForm's page-field layout: 1 is the id, 2 the name, 4
					// the value and 5 the show type.
					String fieldName_ = fieldArr[i][2];
					String fieldValue_ = fieldArr[i][4];
					String fieldShow_ = fieldArr[i][5];
					String fieldId_ = fieldArr[i][1];
					
					String fieldName2_ = tableFields[k][0];
					String fieldDesname_ = tableFields[k][1];
					if(!CommonUtils.isEmpty(fieldName_) && fieldName_.equals(fieldName2_))
					{
						List fieldList = new ArrayList();
						String temp = "";
						//底层根据权限获取控件值
						if(!"401".equals(fieldShow_)) 
						{
							// A read-only value lookup for the given infoId; show type 401 fields
							// are still skipped.
							String [] valArr = tfs.getFieldValueWithShowVal(fieldName_,infoId,tableName,domainId,fieldId_,false,userId,"1");
							
							temp = valArr[0];
							fieldList.add(fieldDesname_);//字段中文名
							fieldList.add(temp);//字段值
							fieldList.add(fieldShow_);//控件类型
							fieldList.add(fieldId_);//字段标识
							fieldList.add(fieldName_);//字段名称
							fieldList.add("0");//是否可编辑
							fieldList.add(null);//用于设置的参数
							fieldList.add(valArr[1]);//隐藏值（保存值）
							fieldList.add(valArr[2]);//字段值（选项或表达式）
							fieldList.add(tableFields[k][8]);//字段类型
							fieldList.add(tableFields[k][11]);//必填（field_null）
							fieldList2.add(fieldList);
							break;
						}
					}
				}
			}
		}
		result.add(fieldList2);
		UIBD uibd = new UIBD();
		String [] subTables = uibd.getForeignTable(formId);
		if(subTables!=null && subTables.length>0)
		{
			int slen = subTables.length;
			for(int subIdx = 0;subIdx < slen;subIdx++)
			{
				String subTableName = subTables[subIdx];
				// The custom-form UIBD sub-table layout applies here, with the totals list in
				// column 21 and no length guard.
				String [][] foreignFields = uibd.getForeignFieldByTableName(formId,subTableName);
				int foreignFieldsLen = 0;
				if(foreignFields!=null && foreignFields.length>0)
				{
					foreignFieldsLen = foreignFields.length;
				}
				if(foreignFieldsLen>0)
				{
					List subFieldList = new ArrayList();
					List subTableNameList = new ArrayList();
					String subTableNameCN = tfs.getSubTableNameCN(subTableName);
					subTableNameList.add(subTableNameCN);
					String [] subDataIdArr = {"-1"};
					int subLen = 0;
					if(subDataIdArr!=null && subDataIdArr.length>0)
					{
						subLen = subDataIdArr.length;
					}
					subTableNameList.add(String.valueOf(foreignFieldsLen));//字段长度
					subTableNameList.add(String.valueOf(subLen));//记录条数
					subTableNameList.add(subTableName);//表名
					subFieldList.add(subTableNameList);//表头信息
					//记录数据
					if(subLen>0)
					{
						for(int dataIdx = 0;dataIdx < subLen;dataIdx++)
						{
							List fieldsList = new ArrayList();
							fieldsList.add(subDataIdArr[dataIdx]);
							for(int fieldIdx = 0;fieldIdx < foreignFieldsLen;fieldIdx++)
							{
								String fieldId_ = foreignFields[fieldIdx][1];
								String fieldName_ = foreignFields[fieldIdx][5];
								String fieldValue_ = foreignFields[fieldIdx][6];
								String fieldDesname_ = foreignFields[fieldIdx][8];
								String showId_ = foreignFields[fieldIdx][13];
								//用于记录合计
								String totField = foreignFields[fieldIdx][21];
								
								List fieldList = new ArrayList();
								String temp = "";
								if(!"401".equals(showId_))
								{
									//底层根据权限获取控件值
									String [] valArr = tfs.getFieldValueWithShowVal(fieldName_,subDataIdArr[dataIdx],subTableName,domainId,fieldId_,false,userId,"1");
									
									temp = valArr[0];
									fieldList.add(fieldDesname_);//字段中文名
									fieldList.add(temp);//字段值
									fieldList.add(showId_);//控件类型
									fieldList.add(fieldId_);//字段标识
									fieldList.add(fieldName_);//字段名称
									fieldList.add("0");//是否可编辑
									fieldList.add(null);//用于设置的参数
									fieldList.add(valArr[1]);//隐藏值（保存值）
									fieldList.add(valArr[2]);//字段值（选项或表达式）
									fieldList.add(foreignFields[fieldIdx][2]);//字段类型
									fieldList.add(foreignFields[fieldIdx][3]);//必填（field_null）
									// Same substring-based totals flag as the other builders.
									if(totField.indexOf(fieldName_)!=-1)
									{
										fieldList.add("0");//用于记录合计
									}
									else
									{
										fieldList.add("1");//用于记录合计
									}
									fieldsList.add(fieldList);
								}
							}
							subFieldList.add(fieldsList);
						}
					}
					result.add(subFieldList);
				}
			}
			return result;
		}
		return result;
	}
	
	/**
	 * 设置数据列表
	 * @param retList
	 * @param userId
	 * @param fieldId
	 * @param fieldShow
	 * @param fieldValue
	 * @param isEditField
	 * @param field_def_setting
	 */
	public void setNewDataList(List retList,String userId,String fieldId,String fieldShow,String fieldValue,String isEditField,String field_def_setting)
	{
		// Appends exactly one element to retList: null for a non-editable field, or the option
		// list or default value for its show type. If a lookup throws, nothing is appended.
		if(!"1".equals(isEditField))
		{
			retList.add(null);
			return;
		}
		DbOpt dbopt = null;
		try
		{
			dbopt = new DbOpt();
			// The fourteen selected columns are read later by position: 0 emp_id, 1 empname, 2
			// useraccounts, 3 org_id, 6 ORGNAMESTRING, 7 to 11 the employee columns in list order,
			// 12 ORG_ENGLISH_NAME. Reordering the list changes what each show type receives.
			String user_sql = "select a.emp_id, ";
			user_sql += "a.empname, ";
			user_sql += "a.useraccounts, ";	
			user_sql += "c.org_id, ";
			user_sql += "c.orgname, ";
			user_sql += "c.orgsimplename, ";
			user_sql += "c.ORGNAMESTRING, ";
			user_sql += "a.EMPENGLISHNAME, ";
			user_sql += "a.EMPNUMBER, ";
			user_sql += "a.EMPBUSINESSPHONE, ";
			user_sql += "a.EMPDUTY, ";
			user_sql += "a.EMPPOSITION, ";
			user_sql += "c.ORG_ENGLISH_NAME, ";
			user_sql += "c.ORGIDSTRING ";
			user_sql += " from org_employee a, org_organization_user b, org_organization c ";
			// The user id goes through toNumericId. A user linked to several organizations yields
			// several rows, but only row 0 is read below.
			user_sql += " where a.emp_id = b.emp_id and b.org_id = c.org_id and a.emp_id="+toNumericId(userId);
			String [][] userInfos = dbopt.executeQueryToStrArr2(user_sql,14);
			// Only the domain 0 definition of the field is read; column 6 is field_value and
			// column 12 field_sql, which holds the filter text for table-backed options.
			String [][] fieldTemp = dbopt.executeQueryToStrArr2("select a.field_id,b.show_id,a.field_type,a.FIELD_NULL,a.FIELD_DEFAULT,a.field_name,a.field_value,a.field_len,a.field_desname,a.field_table, a.field_intype, a.field_ds, a.field_sql, a.field_def_setting from TSHOW b,TFIELD a where FIELD_SHOW=SHOW_ID and FIELD_ID="+toNumericId(fieldId) + " and a.domain_id=0" ,14);
			// The radio, checkbox and select branches all substitute one system placeholder into
			// the stored SQL and then build a list of String[]{value, text} pairs.
			if("103".equals(fieldShow))//radio
			{
				String sql = fieldTemp[0][12] == null ? "" : fieldTemp[0][12];//取SQL
				//替换系统变量
				if(sql.indexOf(":SYS_USER_ID")!=-1)
				{
					// The placeholder tests run as an else-if chain, so only the first kind found
					// is replaced. In "where o=:SYS_ORG_ID and u=:SYS_USER_ID", only :SYS_USER_ID
					// is substituted.
					sql = sql.replaceAll(":SYS_USER_ID", "'"+userInfos[0][0]+"'");
				}else if(sql.indexOf(":SYS_USER_ACCOUNT")!=-1)
				{
					sql = sql.replaceAll(":SYS_USER_ACCOUNT","'"+userInfos[0][2]+"'");
				}else if(sql.indexOf(":SYS_ORG_ID")!=-1)
				{
					sql = sql.replaceAll(":SYS_ORG_ID","'"+userInfos[0][3]+"'");
				}else if(sql.indexOf(":SYS_USER_IDCARD")!=-1)
				{
					sql = sql.replaceAll(":SYS_USER_IDCARD","'"+userInfos[0][11]+"'");
				}
				String temp = fieldValue;
				// Fixed options are split on ";". An entry with a slash neither first nor last
				// becomes {before, after}, and any other non-blank entry is used as both value and
				// text: "1/Yes;2/No;Maybe" gives [1,Yes],[2,No],[Maybe,Maybe].
				if(!temp.startsWith("@"))//固定选项
				{
					String [] tempArr = temp.split(";");
					List vList = new ArrayList();
					for(int i=0;i<tempArr.length;i++)
					{
						if(tempArr[i]!=null && tempArr[i].trim().length()>0 && tempArr[i].indexOf("/")>0 && tempArr[i].indexOf("/")<(tempArr[i].length()-1))
						{
							// Only the first two slash-separated parts are kept, so "a/b/c"
							// becomes {a, b}.
							vList.add(new String[]{tempArr[i].split("/")[0],tempArr[i].split("/")[1]});
						}
						else if(tempArr[i]!=null && tempArr[i].trim().length()>0)
						{
							vList.add(new String[]{tempArr[i],tempArr[i]});
						}
						
					}
					retList.add(vList);
				}
				else//初始化（有表/视图）
				{
					// The table spec is the text between "][" and the last character. For
					// "@[x][dept.deptname]" that is "dept.deptname", which queries dept_id and
					// deptname from dept.
					String table = temp.substring(temp.indexOf("][")+2,temp.length()-1);
					String [][] data = null;
					try
					{
						// The substituted SQL is appended right after the table name, so it must
						// begin with a clause such as where or order by. A query failure is
						// printed and gives an empty list.
						data = dbopt.executeQueryToStrArr2("select "+table.substring(0,table.indexOf("."))+"_id,"+table.substring(table.indexOf(".")+1,table.length())+" from " +  table.substring(0,table.indexOf("."))+" "+sql);
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					List vList = new ArrayList();
					if(data!=null)
					{
						for(int i=0;i<data.length;i++)
						{
							vList.add(new String[]{data[i][0],data[i][1]});
						}
					}
					retList.add(vList);
				}
			}
			else if("104".equals(fieldShow))//checkbox
			{
				String temp = fieldValue;
				String sql = fieldTemp[0][12] == null ? "" : fieldTemp[0][12];//取SQL
				//替换系统变量
				if(sql.indexOf(":SYS_USER_ID")!=-1)
				{
					sql = sql.replaceAll(":SYS_USER_ID", "'"+userInfos[0][0]+"'");
				}else if(sql.indexOf(":SYS_USER_ACCOUNT")!=-1)
				{
					sql = sql.replaceAll(":SYS_USER_ACCOUNT","'"+userInfos[0][2]+"'");
				}else if(sql.indexOf(":SYS_ORG_ID")!=-1)
				{
					sql = sql.replaceAll(":SYS_ORG_ID","'"+userInfos[0][3]+"'");
				}else if(sql.indexOf(":SYS_USER_IDCARD")!=-1)
				{
					sql = sql.replaceAll(":SYS_USER_IDCARD","'"+userInfos[0][11]+"'");
				}
				// Same fixed-option parsing as radio, with the slash required after the first
				// character.
				if(!temp.startsWith("@"))//固定选项
				{
					String [] tempArr = temp.split(";");
					List vList = new ArrayList();
					for(int i=0;i<tempArr.length;i++)
					{
						if(tempArr[i]!=null && tempArr[i].trim().length()>0 && tempArr[i].indexOf("/")>0 && tempArr[i].indexOf("/")<(tempArr[i].length()-1))
						{
							vList.add(new String[]{tempArr[i].split("/")[0],tempArr[i].split("/")[1]});
						}
						else if(tempArr[i]!=null && tempArr[i].trim().length()>0)
						{
							vList.add(new String[]{tempArr[i],tempArr[i]});
						}
						
					}
					retList.add(vList);
				}
				else//初始化（有表/视图）
				{
					String table = temp.substring(temp.indexOf("][")+2,temp.length()-1);
					String [][] data = null;
					try
					{
						data = dbopt.executeQueryToStrArr2("select "+table.substring(0,table.indexOf("."))+"_id,"+table.substring(table.indexOf(".")+1,table.length())+" from " +  table.substring(0,table.indexOf("."))+" " + sql);
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					List vList = new ArrayList();
					if(data!=null)
					{
						for(int i=0;i<data.length;i++)
						{
							vList.add(new String[]{data[i][0],data[i][1]});
						}
					}
					retList.add(vList);
				}
			}
			else if("105".equals(fieldShow))//select
			{
				String temp = fieldValue;
				String sql = fieldTemp[0][12] == null ? "" : fieldTemp[0][12];//取SQL
				//替换系统变量
				if(sql.indexOf(":SYS_USER_ID")!=-1)
				{
					sql = sql.replaceAll(":SYS_USER_ID", "'"+userInfos[0][0]+"'");
				}else if(sql.indexOf(":SYS_USER_ACCOUNT")!=-1)
				{
					sql = sql.replaceAll(":SYS_USER_ACCOUNT","'"+userInfos[0][2]+"'");
				}else if(sql.indexOf(":SYS_ORG_ID")!=-1)
				{
					sql = sql.replaceAll(":SYS_ORG_ID","'"+userInfos[0][3]+"'");
				}else if(sql.indexOf(":SYS_USER_IDCARD")!=-1)
				{
					sql = sql.replaceAll(":SYS_USER_IDCARD","'"+userInfos[0][11]+"'");
				}
				// For select, a "@" prefix means table-backed options, and so does "$@" through
				// the last branch. Plain text is parsed as fixed options.
				if(temp.startsWith("@"))//初始化（有表/视图）
				{
					String table = temp.substring(temp.indexOf("][")+2,temp.length()-1);
					String [][] data = null;
					try
					{
						String col = table.substring(table.indexOf(".")+1,table.length());
						if(sql.equals(""))
						{
							// With no stored SQL, the options are ordered by the display column.
							data = dbopt.executeQueryToStrArr2("select "+table.substring(0,table.indexOf("."))+"_id,"+col+" from " +  table.substring(0,table.indexOf("."))+" order by "+col);
						}else
						{
							data = dbopt.executeQueryToStrArr2("select "+table.substring(0,table.indexOf("."))+"_id,"+col+" from " +  table.substring(0,table.indexOf("."))+" "+sql);
						}
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					List vList = new ArrayList();
					if(data!=null)
					{
						for(int i=0;i<data.length;i++)
						{
							vList.add(new String[]{data[i][0],data[i][1]});
						}
					}
					retList.add(vList);
				}
				else if(!temp.startsWith("$@"))//固定选项
				{
					
					String [] tempArr = temp.split(";");
					List vList = new ArrayList();
					for(int i=0;i<tempArr.length;i++)
					{
						// Unlike radio and checkbox, a leading slash is accepted here: "/x"
						// becomes {"", "x"}, an empty value with text x.
						if(tempArr[i]!=null && tempArr[i].trim().length()>0 && tempArr[i].indexOf("/")>=0 && tempArr[i].indexOf("/")<(tempArr[i].length()-1))
						{
							vList.add(new String[]{tempArr[i].split("/")[0],tempArr[i].split("/")[1]});
						}
						else if(tempArr[i]!=null && tempArr[i].trim().length()>0)
						{
							vList.add(new String[]{tempArr[i],tempArr[i]});
						}
						
					}
					retList.add(vList);
				}
				else//初始化（有表/视图）
				{
					// Reached only for values starting with "$@". The same "][" parse applies, and
					// the SQL, when present, is appended after the table name.
					String table = temp.substring(temp.indexOf("][")+2,temp.length()-1);
					String [][] data = null;
					try
					{
						String col = table.substring(table.indexOf(".")+1,table.length());
						if(sql.equals(""))
						{
							data = dbopt.executeQueryToStrArr2("select "+table.substring(0,table.indexOf("."))+"_id,"+col+" from " +  table.substring(0,table.indexOf("."))+" order by "+col);
						}else
						{
							data = dbopt.executeQueryToStrArr2("select "+table.substring(0,table.indexOf("."))+"_id,"+col+" from " +  table.substring(0,table.indexOf("."))+" "+sql);
						}
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					List vList = new ArrayList();
					if(data!=null)
					{
						for(int i=0;i<data.length;i++)
						{
							vList.add(new String[]{data[i][0],data[i][1]});
						}
					}
					retList.add(vList);
				}
			}
			else if("107".equals(fieldShow))//日期
			{
				Date now = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// The default is today in yyyy-MM-dd. field_def_setting must not be null, and the
				// setting "1" clears the default.
				fieldValue = sdf.format(now);
				//根据默认设置，处理系统时间
				if(field_def_setting.equals("1"))
				{
					fieldValue = "";
				}
				retList.add(fieldValue);
			}
			else if("108".equals(fieldShow))//时间
			{
				Date now = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
				// Same rule as the date branch, giving the current time as HH:mm unless the
				// setting is "1".
				fieldValue = sdf.format(now);
				//根据默认设置，处理系统时间
				if(field_def_setting.equals("1"))
				{
					fieldValue = "";
				}
				retList.add(fieldValue);
			}
			else if("109".equals(fieldShow))//日期+时间
			{
				Date now = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				// Date and time together as yyyy-MM-dd HH:mm, again cleared by setting "1".
				fieldValue = sdf.format(now);
				//根据默认设置，处理系统时间
				if(field_def_setting.equals("1"))
				{
					fieldValue = "";
				}
				retList.add(fieldValue);
			}
			else if("202".equals(fieldShow))//用户名
			{
				// The user's name is column 1 of the user row.
				retList.add(userInfos[0][1]);
			}
			else if("207".equals(fieldShow))//组织名
			{
				// The field's stored value picks the organization text: "unit" asks UIData for the
				// unit name, "parent" and "self" trim a dotted name, and anything else uses
				// ORGNAMESTRING.
				String defaultValue = fieldTemp[0][6];
				if("unit".equals(defaultValue))
				{
					String orgName = UIData.getUnitName(userId);
					retList.add(orgName);
				}
				else if("parent".equals(defaultValue))
				{
					String[][] org = UIData.getOrgInfoByUserId(userId);
					String orgName = org[0][2];
					String[] orgNameArr = orgName.split("\\.");
					int len = orgNameArr.length;
					// "parent" keeps the last two dotted segments: "A.B.C.D" becomes "C.D". Names
					// with one or two segments are kept whole.
					if(len>2)
						orgName = orgNameArr[len-2] + "." + orgNameArr[len-1];
					retList.add(orgName);
				}
				else if("self".equals(defaultValue))
				{
					String[][] org = UIData.getOrgInfoByUserId(userId);
					String orgName = org[0][2];
					int pos = orgName.lastIndexOf(".");
					// "self" keeps only the text after the last dot: "A.B.C" becomes "C". A name
					// with no dot is kept whole.
					if(pos!=-1)
						orgName = orgName.substring(pos+1);
					retList.add(orgName);
				}
				else
					retList.add(userInfos[0][6]);
			}
			else if("203".equals(fieldShow))//文件
			{
				// File, work address and custom number types pass the incoming fieldValue through
				// unchanged.
				retList.add(fieldValue);
			}
			else if("204".equals(fieldShow))//当前日期
			{
				Date now = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// Current date is always today, with no default-setting check, unlike the 107
				// branch.
				fieldValue = sdf.format(now);
				retList.add(fieldValue);
			}
			else if("402".equals(fieldShow))//下拉表格
			{
				String temp = fieldValue;
				// The dropdown grid loads every row of the spec'd table with no SQL filter or
				// ordering. A value that does not start with "@" gives null.
				if(temp.startsWith("@"))//初始化（有表/视图）
				{
					String table = temp.substring(temp.indexOf("][")+2,temp.length()-1);
					String [][] data = null;
					try
					{
						data = dbopt.executeQueryToStrArr2("select "+table.substring(0,table.indexOf("."))+"_id,"+table.substring(table.indexOf(".")+1,table.length())+" from " +  table.substring(0,table.indexOf(".")));
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					List vList = new ArrayList();
					if(data!=null)
					{
						for(int i=0;i<data.length;i++)
						{
							vList.add(new String[]{data[i][0],data[i][1]});
						}
					}
					retList.add(vList);
				}
				else
				{
					retList.add(null);
				}
			}
			else if("601".equals(fieldShow))//CELLPHONE
			{
				// The 601 to 607 show types read user columns by the positions listed at the
				// query, with null turned into "".
				retList.add(userInfos[0][7]==null?"":userInfos[0][7]);
			}
			else if("602".equals(fieldShow))//EMAIL
			{
				retList.add(userInfos[0][8]==null?"":userInfos[0][8]);
			}
			else if("603".equals(fieldShow))//WEBWHIR
			{
				retList.add(userInfos[0][9]==null?"":userInfos[0][9]);
			}
			else if("604".equals(fieldShow))//EMPADDRESS
			{
				retList.add(userInfos[0][10]==null?"":userInfos[0][10]);
			}
			else if("605".equals(fieldShow))//WORKPHONE
			{
				retList.add(userInfos[0][12]==null?"":userInfos[0][12]);
			}
			else if("606".equals(fieldShow))//WORKADDRESS
			{
				retList.add(fieldValue);
			}
			else if("607".equals(fieldShow))//IDCARD
			{
				retList.add(userInfos[0][11]==null?"":userInfos[0][11]);
			}
			else if("701".equals(fieldShow))//自定义编号
			{
				retList.add(fieldValue);
			}
			else if("702".equals(fieldShow))//用户名+系统日期
			{
				// Only the user name is supplied here; getFieldHTML adds a separate date input for
				// this type.
				retList.add(userInfos[0][1]);
			}
			else if("703".equals(fieldShow))//当前时间
			{
				Date now = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				// Type 703 defaults to the current date and time in yyyy-MM-dd HH:mm, the same
				// pattern as 109.
				fieldValue = sdf.format(now);
				retList.add(fieldValue);
			}
			else
			{
				// Any other show type still appends null, so index 6 is always filled.
				retList.add(null);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				// Closing runs in its own try, so a close failure is printed and does not hide the
				// outcome of the branch above.
				dbopt.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 获取htmlCode
	 * @param name
	 * @param fieldId
	 * @param fieldName
	 * @param showType
	 * @param readonly
	 * @param dataObj
	 * @return
	 */
	public String getFieldHTML(String name,String fieldId,String fieldName,String showType,boolean readonly,Object dataObj)
	{
		//最外围
		String _div_html_start = "<div class='info_list'>";
		// The label and the hidden sysname and showtype inputs come before each control. A page of
		// these blocks posts two parallel arrays that saveFormForPad pairs by position.
		_div_html_start += "<h1 class='info_t1'>"+name+"：</h1>";
		_div_html_start += "<div>";
		_div_html_start += "<input type=hidden name=sysname value='"+fieldName+"'>";
		_div_html_start += "<input type=hidden name=showtype value='"+showType+"'>";
		//子页面元素
		String result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value=''>";
		// showType must be numeric, or parseInt throws to the caller. Unlisted types, 101 among
		// them, keep the plain text input set above.
		int show = Integer.parseInt(showType);
		switch(show)
		{
			case 101:{//文本框
				result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value='' "+(readonly?" readonly ":"")+">";
				break;
			}
			case 102:{//密码
				result = "<input class='user_text01' type=password name='"+fieldName+"' id='"+fieldName+"' value='' "+(readonly?" readonly ":"")+">";
				break;
			}
			case 103:{//单选 radio
				result = "";
				// dataObj must be the List of String[]{value, text} pairs built by setNewDataList;
				// a null list renders no buttons.
				List dataList = (List) dataObj;
				if(dataList!=null)
				{
					for(int idx = 0;idx < dataList.size();idx++)
					{
						String[] s = (String[]) dataList.get(idx);
						result += "<input type=radio name='"+fieldName+"' id='"+fieldName+"' value='"+FormHelper.encodeHTML(s[0])+"' "+(readonly?" disabled ":"")+">"+FormHelper.encodeHTML(s[1])+"&nbsp;";
					}
				}
				break;
			}
			case 104:{//复选checkbox
				result = "";
				List dataList = (List) dataObj;
				if(dataList!=null)
				{
					for(int idx = 0;idx < dataList.size();idx++)
					{
						String[] s = (String[]) dataList.get(idx);
						result += "<input type=checkbox name='"+fieldName+"' id='"+fieldName+"' value='"+FormHelper.encodeHTML(s[0])+"' "+(readonly?" disabled ":"")+">"+FormHelper.encodeHTML(s[1])+"&nbsp;";
					}
				}
				break;
			}
			case 105:{//下拉
				List dataList = (List) dataObj;
				// A blank first option lets the select post an empty value, and saveFormForPad
				// drops empty values.
				result = "<select name='"+fieldName+"' id='"+fieldName+"' "+(readonly?" disabled ":"")+">";
				result += "<option value=''></option>";
				if(dataList!=null)
				{
					for(int idx = 0;idx < dataList.size();idx++)
					{
						String[] s = (String[]) dataList.get(idx);
						result += "<option value='"+FormHelper.encodeHTML(s[0])+"'>"+FormHelper.encodeHTML(s[1])+"</option>";
					}
				}
				result += "</select>";
				break;
			}
			case 107:{//date
				// The text box itself is readonly, so a value can only come from the date picker
				// script.
				result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value='' "+(readonly?" disabled ":"")+" onclick='WdatePicker({dateFmt:\"yyyy-MM-dd\"})' style='width:200px;' readonly>";
				break;
			}
			case 108:{//time
				// The hour select carries the field name and the minutes use the _mm suffix.
				// saveFormForPad joins them as hour ":" minute, so 9 and 5 give "09:05".
				result = "<select name='"+fieldName+"' id='"+fieldName+"' "+(readonly?" disabled ":"")+">";
				for(int idx = 0;idx < 24;idx++)
				{
					String val = this.appendZeroWithHM(idx);
					result += "<option value='"+val+"'>"+val+"</option>";
				}
				result += "</select>时";
				result += "<select name='"+fieldName+"_mm' id='"+fieldName+"_mm' "+(readonly?" disabled ":"")+">";
				for(int idx = 0;idx < 60;idx++)
				{
					String val = this.appendZeroWithHM(idx);
					result += "<option value='"+val+"'>"+val+"</option>";
				}
				result += "</select>分";
				break;
			}
			case 109:{//date+time
				// The date box uses the field name and the hour and minute selects use _hh and
				// _mm. On save these become "<date> 09:05".
				result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value='' "+(readonly?" disabled ":"")+" onclick='WdatePicker({dateFmt:\"yyyy-MM-dd\"})' style='width:200px;' readonly>";
				result += "<select name='"+fieldName+"_hh' id='"+fieldName+"_hh' "+(readonly?" disabled ":"")+">";
				for(int idx = 0;idx < 24;idx++)
				{
					String val = this.appendZeroWithHM(idx);
					result += "<option value='"+val+"'>"+val+"</option>";
				}
				result += "</select>时";
				result += "<select name='"+fieldName+"_mm' id='"+fieldName+"_mm' "+(readonly?" disabled ":"")+">";
				for(int idx = 0;idx < 60;idx++)
				{
					String val = this.appendZeroWithHM(idx);
					result += "<option value='"+val+"'>"+val+"</option>";
				}
				result += "</select>分";
				break;
			}
			case 110:{//多行文本
				result = "<textarea class='user_text02' rows='4' name='"+fieldName+"' id='"+fieldName+"' "+(readonly?" readonly ":"")+"></textarea>";
				break;
			}
			case 202:{//用户名
				String dataVal = (String) dataObj;
				// User and organization names are HTML-encoded before they are placed in the value
				// attribute.
				dataVal = dataVal==null?"":FormHelper.encodeHTML(dataVal);
				result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value='"+dataVal+"' "+(readonly?" readonly ":"")+">";
				break;
			}
			case 201:{//单行文本
				String dataVal = (String) dataObj;
				dataVal = dataVal==null?"":dataVal;
				result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value='"+dataVal+"' "+(readonly?" readonly ":"")+">";
				break;
			}
			case 204:{//当前日期
				String dataVal = (String) dataObj;
				dataVal = dataVal==null?"":dataVal;
				result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value='"+dataVal+"' "+(readonly?" readonly ":"")+" readonly>";
				break;
			}
			case 207:{//组织名
				String dataVal = (String) dataObj;
				dataVal = dataVal==null?"":FormHelper.encodeHTML(dataVal);
				result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value='"+dataVal+"' "+(readonly?" readonly ":"")+">";
				break;
			}
			case 208:{//邮箱
				String dataVal = (String) dataObj;
				dataVal = dataVal==null?"":dataVal;
				result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value='"+dataVal+"' "+(readonly?" readonly ":"")+">";
				break;
			}
			case 210:{//单选用户控件
				// Picker controls post the visible text under the field name and the id under
				// fieldName_ID. The select icon and the helper hidden inputs appear only when
				// editable.
				result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value='' "+(readonly?" readonly ":"")+" readonly>";
				result += "<input type=hidden name='"+fieldName+"_ID' id='"+fieldName+"_ID' value=''>";
				if(!readonly)
				{
					// The icon calls resetConditions and selectUserWithConditions functions
					// suffixed with the show type, which the hosting page must define.
					result += "<img src='../ipad_images/select.png' align='absmiddle' style='margin-left:10px;' onclick='javascript:resetConditions_210(210,\""+fieldName+"\");selectUserWithConditions_210(210,\""+fieldName+"\",0,\"\",\"\",\"\",\"0\");'/>";
					result += "<input type=hidden name='__hidden_ids_" + fieldName + "' id='__hidden_ids_" + fieldName + "'><input type=hidden name='__hidden_names_" + fieldName + "' id='__hidden_names_" + fieldName + "'>";
				}
				break;
			}
			case 211:{//多选用户控件
				result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value='' "+(readonly?" readonly ":"")+" readonly>";
				result += "<input type=hidden name='"+fieldName+"_ID' id='"+fieldName+"_ID' value=''>";
				if(!readonly)
				{
					result += "<img src='../ipad_images/select.png' align='absmiddle' style='margin-left:10px;' onclick='javascript:resetConditions_211(211,\""+fieldName+"\");selectUserWithConditions_211(211,\""+fieldName+"\",0,\"\",\"\",\"\",\"0\");'/>";
					result += "<input type=hidden name='__hidden_ids_" + fieldName + "' id='__hidden_ids_" + fieldName + "'><input type=hidden name='__hidden_names_" + fieldName + "' id='__hidden_names_" + fieldName + "'>";
				}
				break;
			}
			case 212:{//单选部门控件
				result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value='' "+(readonly?" readonly ":"")+" readonly>";
				result += "<input type=hidden name='"+fieldName+"_ID' id='"+fieldName+"_ID' value=''>";
				if(!readonly)
				{
					result += "<img src='../ipad_images/select.png' align='absmiddle' style='margin-left:10px;' onclick='javascript:resetConditions_212(212,\""+fieldName+"\");selectUserWithConditions_212(212,\""+fieldName+"\",0,\"\",\"0\");'/>";
					result += "<input type=hidden name='__hidden_ids_" + fieldName + "' id='__hidden_ids_" + fieldName + "'><input type=hidden name='__hidden_names_" + fieldName + "' id='__hidden_names_" + fieldName + "'>";
				}
				break;
			}
			case 213:{
				String dataVal = (String) dataObj;
				result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value='"+dataVal+"' "+(readonly?" readonly ":"")+">";
				break;
			}
			case 214:{//单选科目
				result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value='' "+(readonly?" readonly ":"")+" readonly>";
				result += "<input type=hidden name='"+fieldName+"_ID' id='"+fieldName+"_ID' value=''>";
				if(!readonly)
				{
					result += "<img src='../ipad_images/select.png' align='absmiddle' style='margin-left:10px;' onclick='javascript:resetConditions_214(214,\""+fieldName+"\");selectUserWithConditions_214(214,\""+fieldName+"\",0,\"\",\"0\");'/>";
					result += "<input type=hidden name='__hidden_ids_" + fieldName + "' id='__hidden_ids_" + fieldName + "'><input type=hidden name='__hidden_names_" + fieldName + "' id='__hidden_names_" + fieldName + "'>";
				}
				break;
			}
			case 215:{
				String dataVal = (String) dataObj;
				result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value='"+dataVal+"' "+(readonly?" readonly ":"")+">";
				break;
			}
			case 402:{//下拉表格
				List dataList = (List) dataObj;
				// The dropdown grid renders the same pair list as type 105.
				result = "<select name='"+fieldName+"' id='"+fieldName+"' "+(readonly?" disabled ":"")+">";
				result += "<option value=''></option>";
				if(dataList!=null)
				{
					for(int idx = 0;idx < dataList.size();idx++)
					{
						String[] s = (String[]) dataList.get(idx);
						result += "<option value='"+FormHelper.encodeHTML(s[0])+"'>"+FormHelper.encodeHTML(s[1])+"</option>";
					}
				}
				result += "</select>";
				break;
			}
			case 404:{//单选部门控件
				result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value='' "+(readonly?" readonly ":"")+" readonly>";
				result += "<input type=hidden name='"+fieldName+"_ID' id='"+fieldName+"_ID' value=''>";
				if(!readonly)
				{
					// Types 404 and 405 emit an _ID input, but saveFormForPad does not append it
					// to the saved value.
					result += "<img src='../ipad_images/select.png' align='absmiddle' style='margin-left:10px;' onclick='javascript:resetConditions_404(404,\""+fieldName+"\");selectUserWithConditions_404(404,\""+fieldName+"\",0,\"\",\"0\");'/>";
					result += "<input type=hidden name='__hidden_ids_" + fieldName + "' id='__hidden_ids_" + fieldName + "'><input type=hidden name='__hidden_names_" + fieldName + "' id='__hidden_names_" + fieldName + "'>";
				}
				break;
			}
			case 405:{//多选部门控件
				result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value='' "+(readonly?" readonly ":"")+" readonly>";
				result += "<input type=hidden name='"+fieldName+"_ID' id='"+fieldName+"_ID' value=''>";
				if(!readonly)
				{
					result += "<img src='../ipad_images/select.png' align='absmiddle' style='margin-left:10px;' onclick='javascript:resetConditions_405(405,\""+fieldName+"\");selectUserWithConditions_405(405,\""+fieldName+"\",0,\"\",\"0\");'/>";
					result += "<input type=hidden name='__hidden_ids_" + fieldName + "' id='__hidden_ids_" + fieldName + "'><input type=hidden name='__hidden_names_" + fieldName + "' id='__hidden_names_" + fieldName + "'>";
				}
				break;
			}
			case 406:{//收文编号
				String dataVal = (String) dataObj;
				result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value='"+dataVal+"' "+(readonly?" readonly ":"")+">";
				break;
			}
			case 601:{//CELLPHONE
				String dataVal = (String) dataObj;
				dataVal = dataVal==null?"":dataVal;
				result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value='"+dataVal+"' "+(readonly?" readonly ":"")+">";
				break;
			}
			case 602:{//EMAIL
				String dataVal = (String) dataObj;
				dataVal = dataVal==null?"":dataVal;
				result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value='"+dataVal+"' "+(readonly?" readonly ":"")+">";
				break;
			}
			case 603:{//WEBWHIR
				String dataVal = (String) dataObj;
				dataVal = dataVal==null?"":dataVal;
				result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value='"+dataVal+"' "+(readonly?" readonly ":"")+">";
				break;
			}
			case 604:{//EMPADDRESS
				String dataVal = (String) dataObj;
				dataVal = dataVal==null?"":dataVal;
				result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value='"+dataVal+"' "+(readonly?" readonly ":"")+">";
				break;
			}
			case 605:{//WORKPHONE
				String dataVal = (String) dataObj;
				dataVal = dataVal==null?"":dataVal;
				result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value='"+dataVal+"' "+(readonly?" readonly ":"")+">";
				break;
			}
			case 607:{//IDCARD
				String dataVal = (String) dataObj;
				dataVal = dataVal==null?"":dataVal;
				result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value='"+dataVal+"' "+(readonly?" readonly ":"")+">";
				break;
			}
			case 702:{//用户名+系统日期
				String dataVal = (String) dataObj;
				dataVal = dataVal==null?"":FormHelper.encodeHTML(dataVal);
				result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value='"+dataVal+"' "+(readonly?" readonly ":"")+">";
				// The extra _date input is appended to the name on save, separated by a space.
				result += "<input class='user_text01' type=text name='"+fieldName+"_date' id='"+fieldName+"_date' value='' "+(readonly?" readonly ":"")+" onclick='WdatePicker({dateFmt:\"yyyy-MM-dd\"})'>";
				break;
			}
			case 703:{//用户名+系统时间
				String dataVal = (String) dataObj;
				dataVal = dataVal==null?"":dataVal;
				result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value='"+dataVal+"' "+(readonly?" readonly ":"")+">";
				break;
			}
			case 704:{//人员权限设置控件
				result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value='' "+(readonly?" readonly ":"")+" readonly>";
				result += "<input type=hidden name='"+fieldName+"_ID' id='"+fieldName+"_ID' value=''>";
				if(!readonly)
				{
					result += "<img src='../ipad_images/select.png' align='absmiddle' style='margin-left:10px;' onclick='javascript:resetConditions_704(704,\""+fieldName+"\");selectUserWithConditions_704(704,\""+fieldName+"\",0,\"\",\"\",\"\",\"0\");'/>";
					result += "<input type=hidden name='__hidden_ids_" + fieldName + "' id='__hidden_ids_" + fieldName + "'><input type=hidden name='__hidden_names_" + fieldName + "' id='__hidden_names_" + fieldName + "'>";
				}
				break;
			}
			case 705:{//文号
				result = "<input class='user_text01' type=text name='"+fieldName+"' id='"+fieldName+"' value='' "+(readonly?" readonly ":"")+" readonly>";
				result += "<input type=hidden name='"+fieldName+"_ID' id='"+fieldName+"_ID' value=''>";
				if(!readonly)
				{
					result += "<img src='../ipad_images/select.png' align='absmiddle' style='margin-left:10px;' onclick='javascript:resetConditions_705(705,\""+fieldName+"\");selectUserWithConditions_705(705,\""+fieldName+"\",0,\"\",\"\",\"\",\"0\");'/>";
					result += "<input type=hidden name='__hidden_ids_" + fieldName + "' id='__hidden_ids_" + fieldName + "'><input type=hidden name='__hidden_names_" + fieldName + "' id='__hidden_names_" + fieldName + "'>";
				}
				break;
			}
		}
		//最外围
		String _div_html_end = "";
		// Closes the inner div and the info_list div opened at the start of the block.
		_div_html_end += "</div>";
		_div_html_end += "</div>";
		return _div_html_start + result + _div_html_end;
	}
	
	
	/**
	 * 保存表单
	 * @param userId
	 * @param request
	 * @return
	 */
	public String saveFormForPad(String userId,HttpServletRequest request)
	{
		// "-1" is returned when tableName is missing or the XML cannot be built, parsed or saved.
		String result = "-1";
		String tableName = request.getParameter("tableName");
		if(CommonUtils.isEmpty(tableName))
		{
			return result;
		}
		String pageId = request.getParameter("pageId");
		// sysname and showtype are parallel arrays from getFieldHTML's hidden inputs, and index i
		// of each describes the same field.
		String [] sysname_arr = request.getParameterValues("sysname");
		String [] showtype_arr = request.getParameterValues("showtype");
		String inputXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		inputXML +="<input>";
		
		inputXML +="<formData>";
		inputXML +="<moduleType>form</moduleType>";
		inputXML +="<operateType>1</operateType>";
		inputXML +="<infoId></infoId>";
		// Every "]]>" is split across two CDATA sections, so "a]]>b" parses back to "a]]>b". A
		// null pageId is written as the text null.
		inputXML +="<pageId><![CDATA[" + (pageId==null?null:pageId.replace("]]>", "]]]]><![CDATA[>")) + "]]></pageId>";
		// userId goes into the XML as it is, outside CDATA.
		inputXML +="<userId>" + userId + "</userId>";
		inputXML +="<mainTable>";
		inputXML +="<tableName><![CDATA["+tableName.replace("]]>", "]]]]><![CDATA[>")+"]]></tableName>";
		inputXML +="<fields>";
		if(sysname_arr!=null && sysname_arr.length>0)
		{
			for(int i=0;i<sysname_arr.length;i++)
			{
				String fieldName = sysname_arr[i];
				String field_val = request.getParameter(fieldName);
				// Null, empty and literal "null" values are left out, so the form save service
				// gets no element for those fields.
				if(field_val!=null && !"".equals(field_val) && !"null".equals(field_val))
				{
					inputXML +="<field>";
					//用CDATA数据中含有&等特殊字符，并拆分其中的CDATA结束符
					inputXML +="<fieldName><![CDATA["+fieldName.replace("]]>", "]]]]><![CDATA[>")+"]]></fieldName>";
					// The show type is read at the same index, so both arrays must be the same
					// length.
					String showtype = showtype_arr[i];
					if("210".equals(showtype))//单选用户控件
					{
						// Picker values are saved as text;id, so the display text "text" with id
						// 12 becomes "text;12".
						field_val += ";" + request.getParameter(fieldName+"_ID");
					}
					else if("211".equals(showtype))//多选用户控件
					{
						field_val += ";" + request.getParameter(fieldName+"_ID");
					}
					else if("212".equals(showtype))//单选部门控件
					{
						field_val += ";" + request.getParameter(fieldName+"_ID");
					}
					else if("214".equals(showtype))//单选科目控件
					{
						field_val += ";" + request.getParameter(fieldName+"_ID");
					}
					else if("704".equals(showtype))//人员权限设置控件
					{
						field_val += ";" + request.getParameter(fieldName+"_ID");
					}
					else if("705".equals(showtype))//文号
					{
						field_val += ";" + request.getParameter(fieldName+"_ID");
					}
					else if("108".equals(showtype))//时间
					{
						// The hour select's value is joined to the _mm value, giving "HH:mm".
						field_val += ":" + request.getParameter(fieldName+"_mm");
					}
					else if("109".equals(showtype))//日期+时间
					{
						field_val += " " + request.getParameter(fieldName+"_hh") + ":" + request.getParameter(fieldName+"_mm");
					}
					//702 用户名+系统日期（不带时间）
					else if("702".equals(showtype))
					{
						field_val += " " + request.getParameter(fieldName+"_date");
					}
					inputXML +="<value><![CDATA["+field_val.replace("]]>", "]]]]><![CDATA[>")+"]]></value>";
					inputXML +="</field>";
				}
			}
		}
		inputXML +="</fields>";
		inputXML +="</mainTable>";
		// The sub-table section is always empty, so only main-table fields are saved through this
		// path.
		inputXML +="<subTables>";
		inputXML +="</subTables>";
		inputXML +="</formData>";
		inputXML +="</input>";
		
		StringReader read = new StringReader(inputXML);
		//创建新的输入源SAX 解析器将使用 InputSource 对象来确定如何读取 XML 输入
		InputSource source = new InputSource(read);
		//创建一个新的SAXBuilder
		SAXBuilder sb = new SAXBuilder();
		// Parse or save failures are printed and leave result at "-1".
		try
		{
			//通过输入源构造一个Document
			Document doc = sb.build(source);
			//取的根元素
			Element root = doc.getRootElement();
			// The save service's return value becomes the method's result.
			result = new CustomFormService().saveForm(root);
		}
		catch(JDOMException e)
		{
			e.printStackTrace();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 0~9补0
	 * @param n
	 * @return
	 */
	public String appendZeroWithHM(int n)
	{
		// Pads one-digit values to two characters, so 7 gives "07" and 12 gives "12". The callers
		// here pass only 0 to 59.
		if(n<10)
			return "0"+n;
		else
			return String.valueOf(n);
	}
	
	/**
	 * 新表单中获取已经启用且存在"以该表单为主表"的流程
	 * @param tableNames
	 * @param where
	 * @return
	 */
	public String[][] getProcessByTableName(String[] tableNames,String where)
	{
		// Null or empty input returns null without touching the database.
		if(tableNames==null || tableNames.length==0)
		{
			return null;	
		}
		// Links each process to its page through accessdatabaseid and keeps only the process whose
		// 'form1' area is bound to one of the given tables. distinct removes rows repeated by the
		// joins.
		String sql = "select distinct a.wf_workflowprocess_id, a.workflowprocessname, d.area_table ";
		sql += " from wf_workflowprocess a, tpage b, ttable c, tarea d ";
		sql += " where a.accessdatabaseid=b.page_id and b.page_id=d.page_id and d.area_name='form1' ";
		// The false seed 1<>1 lets every table add an "or" term: ["t1","t2"] gives "(1<>1 or
		// d.area_table='t1' or d.area_table='t2')".
		sql += " and (1<>1 ";
		// Single quotes are doubled, so o'k becomes 'o''k'. A null entry is written as the text
		// null.
		for(int i=0;i<tableNames.length;i++)
		{
			//单引号转义
			sql += " or d.area_table = '"+(tableNames[i]==null?null:tableNames[i].replace("'", "''"))+"' ";
		}
		sql += ") ";
		// where is appended after the closing bracket as it is, so it must start with a connector
		// such as " and ..." or an order by.
		sql += where;
		String [][] result = null;
		DbOpt dbopt = null;
		try
		{
			dbopt = new DbOpt();
			// Three columns per row: process id, process name and area table. A failure is printed
			// and null is returned.
			result = dbopt.executeQueryToStrArr2(sql,3);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				dbopt.close();
			}
			catch(Exception e)
			{
			}
		}
		return result;
	}
	
	/**
	 * 用户登录后获取用户信息
	 * @param userAccount
	 * @return
	 */
	public String[][] getUserInfoByUserAccount(String userAccount)
	{
		// Returns the employee and organization columns for a non-deleted account, one row per
		// organization link. A null account is compared as the text null.
		String sql = "select a.emp_id, a.empname, a.usersimplename, a.useraccounts, c.org_id, c.orgname, c.orgidstring, c.domain_id";
		sql += " from org_employee a, org_organization_user b, org_organization c";
		sql += " where a.emp_id=b.emp_id and b.org_id=c.org_id and a.userisdeleted=0 ";
		//单引号转义
		sql += " and a.useraccounts = '"+(userAccount==null?null:userAccount.replace("'", "''"))+"'";
		String [][] result = null;
		DbOpt dbopt = null;
		try
		{
			dbopt = new DbOpt();
			// Eight columns in select order; a failure yields null.
			result = dbopt.executeQueryToStrArr2(sql,8);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				dbopt.close();
			}
			catch(Exception e)
			{
			}
		}
		return result;
	}
	
	/**
	 * 保存流程，当前不做处理，直接返回空字符串
	 * @param type
	 * @param recordId
	 * @param workId
	 * @param domainId
	 * @return
	 */
	public String saveEventAndLeaderStatusWithForm(String type,String recordId,String workId,String domainId)
	{
		// Always returns an empty string; the arguments are not read.
		String result = "";
		return result;
	}
	
	/**
	 * 保存流程
	 * @param recordId
	 * @param workId
	 * @return
	 */
	public String saveEventAndLeaderStatusWithForm(String recordId,String workId)
	{
		// Delegates with a null type and domain "0", so it also returns "".
		return this.saveEventAndLeaderStatusWithForm(null, recordId, workId, "0");
	}
	
	/**
	 * 更新工作status
	 */
	public String updateWorkstatus(String workId, String recordId,
			String pageId, String workstatus) {
		DbOpt dbopt = null;
		try {
			// Both values go through toNumericId before any SQL is built; a non-numeric value
			// throws, is printed, and skips the update.
			String recordIdNum = toNumericId(recordId);
			String workstatusNum = toNumericId(workstatus);
			CustomFormBD bd = new CustomFormBD();
			String[][] tableIdName = bd.getTableIDAndName(pageId);
			dbopt = new DbOpt();
			// The record row is read only for its column metadata, to learn whether the table has
			// a status column.
			ResultSet rs = dbopt.executeQuery("select * from " + tableIdName[0][1]+" where "+tableIdName[0][1]+"_id = "+recordIdNum);
			ResultSetMetaData rsmd = rs.getMetaData();
			boolean isExist_workStatus = false;
			// Metadata columns are numbered from 1, hence j+1. The match ignores case against
			// "<table>_workstatus".
			for(int j=0;j<rsmd.getColumnCount();j++){
				if(rsmd.getColumnName(j+1).equalsIgnoreCase(tableIdName[0][1] + "_workstatus")){
					isExist_workStatus = true;
					break;
				}
			}
			// Tables without the status column are left untouched, and the method returns "1"
			// whether or not an update ran.
			if(isExist_workStatus){
				dbopt.executeUpdate("update "+tableIdName[0][1]+" set "+tableIdName[0][1]+"_workstatus = "+workstatusNum+" where "+tableIdName[0][1]+"_id = "+recordIdNum);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}finally{
			if (dbopt!=null)
			{
				try
				{
					dbopt.close();
				}
				catch(Exception e)
				{
				}
			}
		}
		return "1";
	}

	/**
	 * Trims, parses as a long and prints it back, so only an optional minus and digits come out: "
	 * 007 " gives "7". A null value throws NullPointerException, and non-digits or out-of-range
	 * values throw NumberFormatException.
	 */
	private static String toNumericId(String value)
	{
		return String.valueOf(Long.parseLong(value.trim()));
	}

}
