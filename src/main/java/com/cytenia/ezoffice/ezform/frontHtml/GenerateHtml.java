/*
 * Builds the HTML for one field of a custom form from a positional field definition, the stored
 * value and a string of writable field names. generateHtml opens a DbOpt, delegates to genHtml and
 * closes the DbOpt afterwards, turning any exception into an empty result. genHtml works out
 * script hooks and size limits from the field type, builds a UI control through UIFactory from the
 * show code, and decides editability from operateType and writeField. It then returns the
 * control's own HTML or hand-built markup for attachment, document, picker, choice, textarea and
 * comment codes. Set form and formUser before calling, because genHtml dereferences them directly.
 */
package com.cytenia.ezoffice.ezform.frontHtml;

import com.cytenia.common.util.Random;
import com.cytenia.common.util.UploadFile;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.ezform.ui.Form;
import com.cytenia.ezoffice.ezform.ui.FormUser;
import com.cytenia.ezoffice.ezform.ui.UI;
import com.cytenia.ezoffice.ezform.ui.UIBD;
import com.cytenia.ezoffice.ezform.ui.UIFactory;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.ezform.util.MathUtil;
import com.cytenia.ezoffice.ezform.util.ParamsMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * @ClassName: GenerateHtml
 * 
 *             自定义表单：生成字段的html字符串，用于生成表单中html字符串
 * 
 */

public class GenerateHtml {

	private static final Logger logger = Logger.getLogger(GenerateHtml.class);

	/**
	 * Prefix for the hidden input that ties a picker field's name to this instance's random
	 * suffix.
	 */
	protected String newComponentPrefix = "new_component_";
	/**
	 * Drawn once per instance, so every field rendered by the same GenerateHtml gets the same
	 * suffix.
	 */
	protected String componentIndex = new Random().getRandom();
	/**
	 * Appended to ui.getName() to build picker ids: a field named "f1" gets "f1_rnd_<index>_Name"
	 * and "f1_rnd_<index>_Id".
	 */
	protected String componentName = "_rnd_" + componentIndex;

	private UIFactory uif = UIFactory.getInstance();

	/**
	 * Shared by every field rendered; genHtml reads its domain id, form id and mobile settings,
	 * and overwrites its main table id on each call.
	 */
	private Form form;

	private FormUser formUser;

	/**
	 * Passed unchanged to every UI under the "fieldsExtAttr" key of its ext param map.
	 */
	private Map fieldsExtAttrMap = new HashMap();

	/**
	 * Passed unchanged to every UI under the "relaTrig" key.
	 */
	private Map relaTrigMap = new HashMap();

	/**
	 * Name of the field that gets the new-comment textarea in show code 401; "nullCommentField"
	 * and "autoCommentField" never match.
	 */
	private String cur_commentField = "";

	/**
	 * Rows are lists; show code 401 reads positions 1–4 and 6–8 as activity, person, content,
	 * time, saved attachment names, display names and target field.
	 */
	private List commentList;
	
	/**
	 * Prefixed to the picker page links; with the default empty string the links start at
	 * "/workflow".
	 */
	private String _rootPath = "";

	public Map getFieldsExtAttrMap() {
		return fieldsExtAttrMap;
	}

	public FormUser getFormUser() {
		return formUser;
	}

	public Form getForm() {
		return form;
	}

	public Map getRelaTrigMap() {
		return relaTrigMap;
	}

	public void setFieldsExtAttrMap(Map fieldsExtAttrMap) {
		this.fieldsExtAttrMap = fieldsExtAttrMap;
	}

	public void setFormUser(FormUser formUser) {
		this.formUser = formUser;
	}

	public void setForm(Form form) {
		this.form = form;
	}

	public void setRelaTrigMap(Map relaTrigMap) {
		this.relaTrigMap = relaTrigMap;
	}

	public void setCur_commentField(String cur_commentField) {
		this.cur_commentField = cur_commentField;
	}

	public void setCommentList(List commentList) {
		this.commentList = commentList;
	}

	public String getCur_commentField() {
		return cur_commentField;
	}

	public List getCommentList() {
		return commentList;
	}

	public void setRootPath(String rootPath) {
		this._rootPath = rootPath;
	}

	public void init() {

	}

	/**
	 * 生成字段的html字符串方法<br>
	 * 
	 * @Title: generateHtml
	 * @param dataId
	 *            数据id
	 * @param fieldArr
	 *            字段(数组)
	 * @param value
	 *            设定值
	 * @param writeField
	 *            可写字段(串)
	 * @param operateType
	 *            操作类型
	 * @param index
	 *            (列表内字段使用)
	 * @return 设定好属性的html字符串
	 */
	public String generateHtml(String dataId, String[] fieldArr, String value,
			String writeField, int operateType, int index) throws Exception {

		String resultHtml = "";
		// Stays null until construction succeeds, so the finally block only closes a DbOpt that
		// exists.
		DbOpt dbopt = null;
		try {
			dbopt = new DbOpt();
			// An Exception from the DbOpt constructor or from genHtml is printed and swallowed, so
			// the caller gets "" rather than an exception.
			resultHtml = genHtml(dataId, fieldArr, value, writeField,
					operateType, index, dbopt);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (dbopt != null) {
					// Close failures are swallowed too, so they cannot replace a result that was
					// already built.
					dbopt.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resultHtml;
	}

	/**
	 * 生成字段的html字符串方法<br>
	 * 
	 * @Title: genHtml
	 * @param dataId
	 *            数据id
	 * @param fieldArr
	 *            字段(数组)
	 * @param value
	 *            设定值
	 * @param writeField
	 *            可写字段(串)
	 * @param operateType
	 *            操作类型
	 * @param index
	 *            (列表内字段使用)
	 * @param dbopt
	 *            数据库操作对象
	 * @return 设定好属性的html字符串
	 */
	public String genHtml(String dataId, String[] fieldArr, String value,
			String writeField, int operateType, int index, DbOpt dbopt)
			throws Exception {
		// The definition is read by position: 0 id, 2 display name, 3 column name, 4 table id, 5
		// type, 6 length, 8 required flag, 12 description, 16 default, 18–22 settings, 23 table
		// name, 24 show code. Fewer than 25 entries raise ArrayIndexOutOfBoundsException.
		String field_id = fieldArr[0];
		String field_type = fieldArr[5];
		String field_null = fieldArr[8];
		String field_default = fieldArr[11];
		String field_name = fieldArr[3];
		String field_value = fieldArr[16];
		String field_len = fieldArr[6];
		
		String field_desname = fieldArr[2];
		String table_id = fieldArr[4];
		String field_des = fieldArr[12];

		String field_codevalue = fieldArr[17];

		String table_name = fieldArr[23];
		String show_id = fieldArr[24];

		String field_percent = fieldArr[18];// 图表中百分比

		String field_intype = fieldArr[19];// 1:文本框录入，2：列表选择

		String field_ds = fieldArr[20];// DomainSettingValue



		String field_sql = fieldArr[21];// field_sql

		String field_def_setting = fieldArr[22];// Field_selecttype

		boolean isNumber = false;
		boolean isPrint = false;
		boolean isMustFill = false;
		boolean isReadonly = false;
		boolean isDisabled = false;

		int maxlength = 0;
		int size = -1;

		// 是否为必填项 0 代表非必填 1 代表 必填
		if ("1".equals(field_null)) {
			// Only the exact string "1" makes the field required; null or any other value leaves
			// it optional.
			isMustFill = true;
		}

		String log_msg = "\n\n====DEBUG=====start====\n";
		log_msg += "\nshow_id=" + show_id;
		log_msg += "\ntable_name=" + table_name;
		log_msg += "\ndataId=" + dataId;
		log_msg += "\nvalue=" + value;
		log_msg += "\ndefaultvalue=" + field_value;
		log_msg += "\nwriteField=" + writeField;
		log_msg += "\noperateType=" + operateType;
		log_msg += "\nindex=" + index;
		log_msg += "\ntable_id=" + table_id;
		log_msg += "\n===DEBUG====end====\n\n";
		logger.debug(log_msg);

		String code = show_id;
		String tableId = table_id;
		String fieldId = field_id;
		String fieldName = field_name;
		String fieldValue = value;
		String defaultValue = field_value;
		String fieldDesName = field_desname;
		String domainId = form.getDomainId() + "";
		String formId = form.getFormId();

		String _onblurJS = "";
		String js_bigE = "";
		// By default the change check treats input as "double"; integer fields switch this to
		// "integer" below.
		String _onpropertychangeJS_check = "checkNum(this);change(this,\"double\",false);";
		UIBD uibd = new UIBD();

		// 创建时，不需要，故去掉
		if (6 != operateType) {

			// 根据表ID、字段ID确定是合计字段
			String _setTotalValueJS = "";
			// The field counts as a total field when its name equals column 0 of any returned row;
			// the first match adds setTotalValue().
			String[][] tlFlds = uibd.getTotalFieldByTableName(table_name,
					domainId);
			if (tlFlds != null && tlFlds.length > 0) {
				for (int p = 0; p < tlFlds.length; p++) {
					if (fieldName.equals(tlFlds[p][0])) {
						_setTotalValueJS = "setTotalValue();";
						break;
					}
				}
			}

			// Type 1000000 is handled as integer and 1000001 as decimal; both are flagged numeric.
			if ("1000000".equals(field_type) || "1000001".equals(field_type)) {

				isNumber = true;

				/**
				 * 对于整数的限制
				 */
				boolean isInteger = "1000000".equals(field_type);
				if (isInteger) {
					_onpropertychangeJS_check = "checkNum(this);change(this,\"integer\",false);";
				}

				// Builds the onblur script in a fixed order. For a numeric total field the result
				// is "<foreign js>sumSubTableFieldFunc();compute_filed_auto();setTotalValue();",
				// because the total script is appended after this block.
				String _computeForeignFieldJS = uibd.getForeignComputeFieldJS(
						formId, field_name);

				_onblurJS += _computeForeignFieldJS;
				_onblurJS += "sumSubTableFieldFunc();";

				_onblurJS += "compute_filed_auto();";

				// Columns 0 and 1 of a row become the accountBig arguments and column 2 is passed
				// to getField203; the first row that matches ends the loop.
				String[][] bigE = uibd.getField302(fieldId, domainId);

				if (bigE != null && bigE.length > 0) {
					for (int i0 = 0; i0 < bigE.length; i0++) {

						// 1)字段名相同
						boolean isBig = false;
						// First test: column 1 of the row equals this field's name.
						if (fieldName.equals(bigE[i0][1])) {
							js_bigE = "accountBig(\""
									+ bigE[i0][0]
									+ '"'
									+ ","
									+ '"'
									+ bigE[i0][1]
									+ '"'
									+ ");";
							isBig = true;
							break;
						}

						// 2)字段ID在字符串中存在
						if (!isBig) {
							// Second test: getField203 returns at least one row for this field
							// name and the row's column 2.
							String[][] field203 = uibd.getField203(fieldName,
									bigE[i0][2], domainId);
							if (field203 != null && field203.length > 0) {
								js_bigE = "accountBig(\""
										+ bigE[i0][0]
										+ '"'
										+ ","
										+ '"'
										+ bigE[i0][1]
										+ '"'
										+ ");";
								break;
							}
						}
					}
				}

				/**
				 * 对于小数进行格式化
				 */
				if (field_type.equals("1000001")) {
					if (!FormHelper.isEmpty(fieldValue)) {
						// Decimal values are reformatted by MathUtil.decimal2str only when
						// non-empty, so an empty value stays empty.
						fieldValue = MathUtil.decimal2str(fieldValue);
					}
				}
			}

			_onblurJS += _setTotalValueJS;

			// field_len must parse as an integer. Type 1000003 gets size = maxlength = 1000000000.
			// For numeric types with field_len "20", size and maxlength are both 20. For other
			// types with "100", size is 100 and maxlength is 50.
			maxlength = Integer.parseInt(field_len) / 2;
			if ("1000003".equals(field_type)) {
				size = 1000000000;
				maxlength = size;
			} else {
				size = Integer.parseInt(field_len);

				if ("1000000".equals(field_type)
						|| "1000001".equals(field_type)) {
					/**
					 * 初始化宽度为其内部值
					 */
					maxlength = size;
				}
			}
		} else {
			/**
			 * 操作类型为6（新建）时，默认值置空，且不做必填及脚本处理
			 */
			defaultValue = "";
			isMustFill = false;
			_onblurJS = "";
			js_bigE = "";
		}

		// Argument order given to the UI constructor that invokeConstructor selects: id, name,
		// value, default.
		Object[] params = { fieldId, fieldName, fieldValue, defaultValue };

		// The show code alone chooses the UI class; the custom branches below test the same code.
		Class clazz = uif.createUIClass(code);
		UI ui = (UI) UIFactory.invokeConstructor(clazz, params);

		ui.setDataId(dataId);
		ui.setIndex(index);
		ui.setLocale(formUser.getLocale());
		ui.setCode(code);
		ui.setDesName(fieldDesName);
		ui.setFieldId(fieldId + "");
		ui.setNumber(isNumber);
		ui.setMaxlength(maxlength);
		ui.setSize(size);
		ui.setTitle(field_des);
		ui.setDisabled(isDisabled);
		ui.setReadonly(isReadonly);
		ui.setOperateType(operateType);

		// Called before the form is handed to the UI, so the shared form keeps the table id of the
		// most recently rendered field.
		form.setMainTableId(tableId);
		ui.setForm(form);
		ui.setFormUser(formUser);
		ui.setFormId(formId);
		// For example, table "t1" and field "amount" give "t1-amount".
		ui.setCombinationId(table_name + "-" + fieldName);

		if (form.isMobile()) {
			ui.setMobile(true);
			ui.setClientIP(form.getClientIP());
			ui.setProcessId(form.getProcessId());
		}

		// 是否为不可写字段
		boolean isNoWriteField = false;

		ui.setNoWriteField(isNoWriteField);

		// 是否是可编辑字段
		boolean isEdit = true;
		// Writability is not checked for operate types 5 and 6 or when writeField is null; those
		// fields stay editable.
		if (operateType != 5 && operateType != 6 && writeField != null) {
			// 可写字段为none时，所有字段都不可编辑
			if (writeField.toUpperCase().equals("NONE")) {
				// "none" in any letter case locks every field and clears its required flag.
				ui.setDisabled(true);
				ui.setReadonly(true);
				isEdit = false;
				isMustFill = false;
			} else if (!(writeField.indexOf("$" + fieldName + "$") >= 0 || writeField
					.indexOf("," + fieldName + ",") >= 0)) {

				// Only operate type 0 also marks the field non-writable and disabled; the value
				// itself is blanked further down, after prepare.
				if (operateType == 0) {
					// 待发时 所有非可编辑字段 值置空
					isNoWriteField = true;
					ui.setNoWriteField(isNoWriteField);
					ui.setDisabled(true);
				}
				// The field is writable only if writeField contains "$name$" or ",name,". With
				// ",a,b,", field "a" matches but field "ab" does not.
				ui.setReadonly(true);
				// 不可编辑
				if (code.equals("103") || code.equals("104")
						|| code.equals("105") || code.equals("109")
						|| code.equals("111") || code.equals("402")) {
					
					/**
					 * 组合框、日期等控件在不可编辑时同时置为禁用
					 */
					
					ui.setDisabled(true);
				}
				// Non-writable fields lose the required flag, so no asterisk is shown.
				isEdit = false;
				isMustFill = false;
			}
		}

		// 后台判断，当字段为不可编辑时，字段进行只读显示
		if (!isEdit) {
			ui.setOperateType(2);
		}

		// 不可编辑的情况下，附件、修改痕迹按钮等均不显示。
		ui.setEdit(isEdit);

		// 不可编辑的情况下，hasAsterisk 必填标志置为否
		ui.setMustFill(isMustFill);

		// 非编时 特殊处理
		if (operateType == 4) {
			// 用于取修改痕迹
			isPrint = true;
			// Runs after the non-editable override to 2, so under operate type 4 even a locked
			// field ends with operate type 4.
			ui.setOperateType(4);
			ui.setPrint(isPrint);
		}

		ParamsMap paramsMap = new ParamsMap();
		// Everything set after this point (ext params, blanked value, read-only, disabled, css
		// class) is applied after prepare has run.
		ui.prepare(paramsMap);

		// 扩展属性MAP
		Map attrMap = new HashMap();
		// Gives the UI the computed scripts, the raw field settings, the shared maps, and the
		// current user's and org's id, account, name and code.
		attrMap.put("fieldsExtAttr", fieldsExtAttrMap);
		attrMap.put("js_onblur", _onblurJS);
		attrMap.put("js_bigE", js_bigE);
		attrMap.put("js_onpropertychange_check", _onpropertychangeJS_check);
		attrMap.put("field_percent", field_percent);
		attrMap.put("field_intype", field_intype);
		attrMap.put("field_ds", field_ds);
		attrMap.put("field_sql", field_sql);
		attrMap.put("field_def_setting", field_def_setting);
		attrMap.put("defaultValue", defaultValue);
		attrMap.put("tableId", tableId);
		attrMap.put("fieldId", fieldId);
		attrMap.put("relaTrig", relaTrigMap);

		attrMap.put("SYS_USER_ID", formUser.getUserId());
		attrMap.put("SYS_USER_ACCOUNT", formUser.getUserAccount());
		attrMap.put("SYS_USER_NAME", formUser.getUserName());

		attrMap.put("SYS_ORG_ID", formUser.getOrgId());
		attrMap.put("SYS_ORG_NAME", formUser.getOrgName());
		attrMap.put("SYS_ORG_CODE", formUser.getOrgSerial());
		ui.setExtParamMap(attrMap);

		if (isNoWriteField) {
			// Only set for non-writable fields under operate type 0; their stored value is
			// replaced by "" whatever it holds.
			ui.setValue("");
			ui.setReadonly(true);
			ui.setDisabled(true);
		}

		if (!isEdit) {
			ui.setCssClass("flowInputNoBorder");
		}

		// Returned, alone or after links, for controls this rendering does not support.
		String tipMessage = "暂不支持，请于电脑端操作！";

		StringBuffer resultHtml = new StringBuffer(60);
		// Every hand-built control is preceded by "<name>_showtype" and "<name>_size" hidden
		// inputs; branches that return early drop them.
		resultHtml.append("<input type='hidden' name='" + fieldName
				+ "_showtype' value='" + code + "'>");
		resultHtml.append("<input type='hidden' name='" + fieldName
				+ "_size' value='" + size + "'>");
		PropertiesUtil.getInstance().getRootPath();

		// Attachment field. A value with ':' after position 0 holds display:saved pairs joined by
		// "::". "a.txt:1.txt::b.txt:2.txt" shows a.txt and b.txt, linked to 1.txt and 2.txt.
		if ("115".equals(code)) {
			String val = fieldValue;
			String fileServer = ConfigReader.getFileServer(null);
			String[] saveFileArray = new String[] {};
			String[] realFileArray = new String[] {};
			if (val != null && !"".equals(val) && !"null".equals(val)) {
				if (val.indexOf(":") > 0) {
					String[] tempFile = null;
					if (val.indexOf("::") > 0) {
						tempFile = val.split("::");
					} else {
						tempFile = new String[] { val };
					}
					String t_fileName = "";
					String t_saveFileName = "";
					if (tempFile != null) {
						for (int i = 0; i < tempFile.length; i++) {
							t_fileName += tempFile[i].split(":")[0] + ",";
							t_saveFileName += tempFile[i].split(":")[1] + ",";
						}
					}
					saveFileArray = t_saveFileName.split(",");
					realFileArray = t_fileName.split(",");
				} else {
					// Otherwise the saved and display lists are separated by ",;".
					// "1.txt,2.txt,;a.txt,b.txt" shows a.txt and b.txt; if ",;" is absent, the
					// saved names are shown.
					String[] parts = val.split(",;");
					saveFileArray = parts[0].split(",");
					realFileArray = parts.length > 1 ? parts[1].split(",") : saveFileArray;
				}
			}
			String aLink = "";

			UploadFile uf = new UploadFile();
			for (int jj = 0; jj < saveFileArray.length; jj++) {
				// Blank saved names are skipped, so trailing commas add no empty links.
				if (saveFileArray[jj] != null
						&& !saveFileArray[jj].trim().equals("")) {					
					String downloadFileLink = uf.getDownloadFileLink(
							saveFileArray[jj], saveFileArray[jj],"customform",fileServer);
					aLink += "<a href='"+downloadFileLink+"' target='_blank' style='text-decoration:underline;color:#1179c4'>" + escapeHtml(realFileArray[jj])
							+ "</a><br/>";
				}
			}
			if (aLink.length() > 0) {
				aLink += "&nbsp;";
			}
			// Editable attachment fields get their links followed by the tip; read-only ones get
			// only the links.
			if (isEdit) {
				return aLink + tipMessage;
			} else {
				return aLink;
			}
		}

		// Document fields: 116 adds ".doc", 117 ".xls" and 118 ".wps" to the stored base name.
		// "abc" under code 117 links to "abc.xls" in the "information" area.
		if ("116".equals(code) || "117".equals(code) || "118".equals(code)) {
			String ext = ".doc";
			if ("117".equals(code)) {
				ext = ".xls";
			} else if ("118".equals(code)) {
				ext = ".wps";
			}
			String fileServer = ConfigReader.getFileServer(null);
			String aLink = "";
			UploadFile uf = new UploadFile();
			if (fieldValue != null && !"".equals(fieldValue) && !"null".equals(fieldValue)) {
				String downloadFileLink = uf.getDownloadFileLink(
						fieldValue + ext, fieldValue + ext, "information",fileServer);
				if (isEdit) {
					aLink = "编辑<a href='"+downloadFileLink+"' target='_blank' style='text-decoration:underline;color:#1179c4'>正文</a>";
				} else {
					aLink = "<a href='"+downloadFileLink+"' target='_blank' style='text-decoration:underline;color:#1179c4'>查看正文</a>";
				}
			}
			if (aLink.length() > 0) {
				aLink += "&nbsp;";
			}
			if (isEdit) {
				return aLink + tipMessage;
			} else {
				return aLink;
			}
		}

		// Codes 210, 704, 211, 705, 212 and 214 share one picker layout. A value "A,B;1,2" shows
		// "A,B" and stores ids "1,2". A value without ';' shows nothing.
		if ("210".equals(code)) {
			String _ids = "";
			String _names = "";
			if (!FormHelper.isEmpty(fieldValue) && fieldValue.indexOf(";") != -1) {
				String[] valArr = fieldValue.split(";");
				if (valArr != null && valArr.length > 1) {
					_names = valArr[0];
					_ids = valArr[1];
				}
			}
			// Maps the field name to this instance's random suffix so the posted picker inputs can
			// be matched back to the field.
			resultHtml.append("<input type='hidden' name='"
					+ newComponentPrefix + ui.getName() + "' value='"
					+ componentName + "' fieldName='" + ui.getName() + "'>");
			String _name = ui.getName() + componentName;
			resultHtml.append(getHiddenType(ui, "personorg"));
			resultHtml.append("<input type='text' id='" + _name
					+ "_Name' name='" + _name + "_Name' readonly value='"
					+ escapeHtml(_names) + "'>");
			resultHtml.append("<input type='hidden' id='" + _name
					+ "_Id' name='" + _name + "_Id' value='" + escapeHtml(_ids) + "'>");
			if (isEdit) {
				// Code 210 opens the user picker with its default options.
				resultHtml.append("&nbsp;<a href='"+_rootPath+"/workflow/newform/user_select.jsp?selectUserName=" + _name
						+ "_Name&selectUserId=" + _name
						+ "_Id'  class='iframe' >选择</a>");
			}
		} else if ("704".equals(code)) {
			String _ids = "";
			String _names = "";
			if (!FormHelper.isEmpty(fieldValue) && fieldValue.indexOf(";") != -1) {
				String[] valArr = fieldValue.split(";");
				if (valArr != null && valArr.length > 1) {
					_names = valArr[0];
					_ids = valArr[1];
				}
			}
			resultHtml.append("<input type='hidden' name='"
					+ newComponentPrefix + ui.getName() + "' value='"
					+ componentName + "' fieldName='" + ui.getName() + "'>");
			String _name = ui.getName() + componentName;
			resultHtml.append(getHiddenType(ui, "personorg"));
			resultHtml.append("<input type='text' id='" + _name
					+ "_Name' name='" + _name + "_Name' readonly value='"
					+ escapeHtml(_names) + "'>");
			resultHtml.append("<input type='hidden' id='" + _name
					+ "_Id' name='" + _name + "_Id' value='" + escapeHtml(_ids) + "'>");
			if (isEdit) {
				// Code 704 opens the user picker with range=orgId.
				resultHtml.append("&nbsp;<a href='"+_rootPath+"/workflow/newform/user_select.jsp?selectUserName=" + _name
						+ "_Name&selectUserId=" + _name
						+ "_Id&range=orgId'  class='iframe' >选择</a>");
			}
		} else if ("211".equals(code)) {
			String _ids = "";
			String _names = "";
			if (!FormHelper.isEmpty(fieldValue) && fieldValue.indexOf(";") != -1) {
				String[] valArr = fieldValue.split(";");
				if (valArr != null && valArr.length > 1) {
					_names = valArr[0];
					_ids = valArr[1];
				}
			}
			resultHtml.append("<input type='hidden' name='"
					+ newComponentPrefix + ui.getName() + "' value='"
					+ componentName + "' fieldName='" + ui.getName() + "'>");
			String _name = ui.getName() + componentName;
			resultHtml.append(getHiddenType(ui, "personorg"));
			resultHtml.append("<input type='text' id='" + _name
					+ "_Name' name='" + _name + "_Name' readonly value='"
					+ escapeHtml(_names) + "'>");
			resultHtml.append("<input type='hidden' id='" + _name
					+ "_Id' name='" + _name + "_Id' value='" + escapeHtml(_ids) + "'>");
			if (isEdit) {
				// Code 211 opens the user picker with type=checkbox.
				resultHtml.append("&nbsp;<a href='"+_rootPath+"/workflow/newform/user_select.jsp?selectUserName=" + _name
						+ "_Name&selectUserId=" + _name
						+ "_Id&type=checkbox'  class='iframe' >选择</a>");
			}
		} else if ("705".equals(code)) {
			String _ids = "";
			String _names = "";
			if (!FormHelper.isEmpty(fieldValue) && fieldValue.indexOf(";") != -1) {
				String[] valArr = fieldValue.split(";");
				if (valArr != null && valArr.length > 1) {
					_names = valArr[0];
					_ids = valArr[1];
				}
			}
			resultHtml.append("<input type='hidden' name='"
					+ newComponentPrefix + ui.getName() + "' value='"
					+ componentName + "' fieldName='" + ui.getName() + "'>");
			String _name = ui.getName() + componentName;
			resultHtml.append(getHiddenType(ui, "personorg"));
			resultHtml.append("<input type='text' id='" + _name
					+ "_Name' name='" + _name + "_Name' readonly value='"
					+ escapeHtml(_names) + "'>");
			resultHtml.append("<input type='hidden' id='" + _name
					+ "_Id' name='" + _name + "_Id' value='" + escapeHtml(_ids) + "'>");
			if (isEdit) {
				// Code 705 opens the user picker with both range=orgId and type=checkbox.
				resultHtml.append("&nbsp;<a href='"+_rootPath+"/workflow/newform/user_select.jsp?selectUserName=" + _name
						+ "_Name&selectUserId=" + _name
						+ "_Id&range=orgId&type=checkbox'  class='iframe' >选择</a>");
			}
		} else if ("212".equals(code)) {
			String _ids = "";
			String _names = "";
			if (!FormHelper.isEmpty(fieldValue) && fieldValue.indexOf(";") != -1) {
				String[] valArr = fieldValue.split(";");
				if (valArr != null && valArr.length > 1) {
					_names = valArr[0];
					_ids = valArr[1];
				}
			}
			resultHtml.append("<input type='hidden' name='"
					+ newComponentPrefix + ui.getName() + "' value='"
					+ componentName + "' fieldName='" + ui.getName() + "'>");
			String _name = ui.getName() + componentName;
			resultHtml.append(getHiddenType(ui, "personorg"));
			resultHtml.append("<input type='text' id='" + _name
					+ "_Name' name='" + _name + "_Name' readonly value='"
					+ escapeHtml(_names) + "'>");
			resultHtml.append("<input type='hidden' id='" + _name
					+ "_Id' name='" + _name + "_Id' value='" + escapeHtml(_ids) + "'>");
			if (isEdit) {
				// Code 212 opens the org picker with its default options.
				resultHtml.append("&nbsp;<a href='"+_rootPath+"/workflow/newform/org_select.jsp?selectUserName=" + _name
						+ "_Name&selectUserId=" + _name
						+ "_Id'  class='iframe' >选择</a>");
			}
		} else if ("214".equals(code)) {
			String _ids = "";
			String _names = "";
			if (!FormHelper.isEmpty(fieldValue) && fieldValue.indexOf(";") != -1) {
				String[] valArr = fieldValue.split(";");
				if (valArr != null && valArr.length > 1) {
					_names = valArr[0];
					_ids = valArr[1];
				}
			}
			resultHtml.append("<input type='hidden' name='"
					+ newComponentPrefix + ui.getName() + "' value='"
					+ componentName + "' fieldName='" + ui.getName() + "'>");
			String _name = ui.getName() + componentName;
			resultHtml.append(getHiddenType(ui, "personorg"));
			resultHtml.append("<input type='text' id='" + _name
					+ "_Name' name='" + _name + "_Name' readonly value='"
					+ escapeHtml(_names) + "'>");
			resultHtml.append("<input type='hidden' id='" + _name
					+ "_Id' name='" + _name + "_Id' value='" + escapeHtml(_ids) + "'>");
			if (isEdit) {
				// Code 214 opens the org picker with type=checkbox.
				resultHtml.append("&nbsp;<a href='"+_rootPath+"/workflow/newform/org_select.jsp?selectUserName=" + _name
						+ "_Name&selectUserId=" + _name
						+ "_Id&type=checkbox'  class='iframe' >选择</a>");
			}
		} else if ("404".equals(code)) {
			// Codes 404 and 405 give a read-only text box; when editable, a choice link passes 0
			// or 1, the UI's default value and the field name.
			resultHtml.append(getHiddenType(ui, "varchar"));
			resultHtml.append("<input type='text' id='" + ui.getName()
					+ "' name='" + ui.getName()
					+ "' readonly  value='"
					+ (!FormHelper.isEmpty(fieldValue) ? escapeHtml(fieldValue) : "")
					+ "'>");
			if (isEdit) {
				resultHtml.append("&nbsp;<span style='cursor:pointer' onclick=\"choice(0,'"
						+ ui.getDefaultValue()
						+ "','"
						+ ui.getName()
						+ "',event);\" >选择</span>");
			}
		} else if ("405".equals(code)) {
			resultHtml.append(getHiddenType(ui, "varchar"));
			resultHtml.append("<input type='text' id='" + ui.getName()
					+ "' name='" + ui.getName()
					+ "' readonly  value='"
					+ (!FormHelper.isEmpty(fieldValue) ? escapeHtml(fieldValue) : "")
					+ "'>");
			if (isEdit) {
				resultHtml.append("&nbsp;<span style='cursor:pointer' onclick=\"choice(1,'"
						+ ui.getDefaultValue()
						+ "','"
						+ ui.getName()
						+ "',event);\" >选择</span>");
			}
		} else if ("801".equals(code)) {// 电子签名框
			// These codes return only the tip, without the hidden showtype and size inputs.
			return tipMessage;
		} else if ("802".equals(code)) {// 数字签名框
			return tipMessage;
		} else if ("805".equals(code)) {// 笔迹签名框
			return tipMessage;
		} else if ("501".equals(code)) {
			return tipMessage;
		} else if ("706".equals(code)) {
			return tipMessage;
		} else if ("707".equals(code)) {
			return tipMessage;
		} else if ("708".equals(code)) {
			return tipMessage;
		} else if ("113".equals(code)) {
			// 操作类型为0(待发)且值为空时取默认值
			if (operateType == 0 && FormHelper.isEmpty(fieldValue)) {
				fieldValue = defaultValue;
			}
			resultHtml.append(getHiddenType(ui, "varchar"));
			resultHtml
					.append("<textarea id='"
							+ ui.getName()
							+ "' name='"
							+ ui.getName()
							+ "' class='flowInput' style='word-wrap:break-word;height:94px;overflow-y:visible;width:80%;' "
							+ "onmouseover='setStyle(this);'  onmouseout='setStyle(this);' onblur='checkSize(this);' "
							+ (isEdit ? "" : " readonly")
							+ ">"
							+ (!FormHelper.isEmpty(fieldValue) ? escapeHtml(fieldValue) : "")
							+ "</textarea>");
		} else if ("401".equals(code)) {
			// Comment field: under operate type 0 only the hidden inputs are produced.
			if (operateType != 0) {

				List _commentList = getCommentList();

				if (_commentList != null && _commentList.size() > 0) {

					UploadFile uf = new UploadFile();
					String fileServer = ConfigReader.getFileServer(null);
					
				
					for (int i = 0; i < _commentList.size(); i++) {
						List commList = (List) _commentList.get(i);
						String now_activityName = (String) commList.get(1);
						String empName = (String) commList.get(2);
						String content = (String) commList.get(3);
						String daalTimeStr = (String) commList.get(4);
						String getAccSaveName = (String) commList.get(6);
						String getAccDisName = (String) commList.get(7);
						String commentFieldName = (String) commList.get(8);
						// Shows only the comments aimed at this field; "autoCommentField" entries
						// are never shown here.
						if (!"autoCommentField".equals(commentFieldName)
								&& ui.getName().equals(commentFieldName)) {
							resultHtml.append("<div class='comment'>");
							resultHtml.append("<div class='commentContent'>");
							resultHtml.append(escapeHtml(content != null ? content : ""));
							resultHtml.append("</div>");
							resultHtml.append("<div class='commentPerson'>");
							resultHtml
									.append(escapeHtml(empName != null ? empName : "")
											+ ""
											+ "&nbsp;&nbsp;("
											+ escapeHtml(daalTimeStr != null ? daalTimeStr
													: "") + ")");
							resultHtml.append("</div>");

							if (getAccDisName != null
									&& !"".equals(getAccDisName)) {
								// Attachment lists are split on '|' and paired by index; the
								// saved-name list sets how many links are made.
								String[] getAccDisNameArr = getAccDisName
										.split("\\|");
								String[] getAccSaveNameArr = getAccSaveName
										.split("\\|");
								resultHtml
										.append("<div class='commentFileArr'>相关附件：</div>");
								resultHtml.append("<div class='commentFile'>");

								for (int i0 = 0; i0 < getAccSaveNameArr.length; i0++) {

									String downloadFileLink = uf.getDownloadFileLink(getAccSaveNameArr[i0],getAccDisNameArr[i0],"workflow_acc", fileServer);
									
									resultHtml.append("<a href='"+downloadFileLink+"' target='_blank' style='text-decoration:underline;color:#1179c4'>"
											+ escapeHtml(getAccDisNameArr[i0])
											+ "</a><br/>");
								}
								resultHtml.append("</div>");
							}

							resultHtml.append("</div>");
						}
					}
				}

				// The empty comment textarea appears only on the field named by cur_commentField.
				if (!"nullCommentField".equals(cur_commentField)
						&& !"autoCommentField".equals(cur_commentField)
						&& ui.getName().equals(cur_commentField)) {
					resultHtml
							.append("<textarea id='ezFlow_commentContent' name='ezFlow_commentContent' class='flowInput commentInput' style='word-wrap:break-word;height:94px;overflow-y:visible;width:80%;'></textarea>");
				}
			}

		} else {
			// Every other show code uses the UI's own HTML after the two hidden inputs.
			resultHtml.append(ui.getHtml());
		}

		return resultHtml.toString();
	}

	/**
	 * For a UI named "f1" and "varchar", returns <input type='hidden' name='f1_type'
	 * value='varchar'>.
	 */
	public String getHiddenType(UI ui, String val) {
		return "<input type='hidden' name='" + ui.getName() + "_type' value='"
				+ val + "'>";
	}

	/**
	 * Null is returned as null. Otherwise the five characters & < > " ' are replaced by entities,
	 * so "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;".
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

}
