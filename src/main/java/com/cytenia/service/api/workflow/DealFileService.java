/*
 * Gathers, for one workflow work item, what a client needs to handle it: the work parameters, the
 * main form table's fields with this record's values and write flags, the comments and the script
 * hooks. It also passes form saves on to CustomFormService. getDetailResultMap takes the work row
 * and the open info from UniteWFEZFLOWService, then finds the form's main table through mainTable
 * and reads the record through record, and fields merges the field definitions with those values.
 * Lookups go through rows, which turns any query failure into an empty list, so missing data shows
 * up as defaults rather than exceptions.
 */
package com.cytenia.service.api.workflow;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezoffice.customForm.bd.CustomFormService;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jdom.Element;

/**
 * 流程工作的办理详情（工作参数、表单字段和值、意见）及自定义表单数据的保存，供 XML 接口使用。
 */
public class DealFileService {

	private static Logger logger = Logger.getLogger(DealFileService.class.getName());

	/** 工作参数的列（paramList 0 至 29；WorkFlowSercice.getWorkInfoByworkId 的工作信息同此） */
	static final String[] WORK_COLUMNS = { "creatorcancellink", "workstepcount", "processdeadlinedate", "workallowcancel",
			"workdonewithdate", "workcreatedate", "wf_curemployee_id", "workactivity", "tranfrompersonid", "workcurstep",
			"workmainlinkfile", "worksubmitperson", "initactivityname", "worktable_id", "standforuserid", "wf_work_id", "worksubmittime",
			"wf_submitemployee_id", "worktype", "workrecord_id", "workprocess_id", "workactivity", "submitorg", "isstandforwork",
			"standforusername", "workdeadline", "trantype", "emergence", "workfiletype", "worktitle" };

	/**
	 * 一个工作的办理详情：paramList（工作参数 0 至 29，30 环节类型，31 表单类型）、tableName、
	 * fieldList（每个字段 {显示名, 值, 显示类型, 字段ID, 字段名, 读写 1 可写, 选项, 隐藏值, 字段值, 字段类型, 必填}）、
	 * commList、worktype、backCommentStr、havebackbutton、writeFieldString、commField、commentmustnonull、
	 * initJsFunName、saveJsFunName、jsContent。
	 */
	public Map getDetailResultMap(String workId, String userId, String orgIdString) {
		Map result = new HashMap();
		Map work = new UniteWFEZFLOWService().getWorkInfoForMapByworkId(workId);
		// An unknown work item gives an empty map, not null, so callers find no paramList key.
		if (work == null || work.isEmpty()) {
			return result;
		}
		Map open = new UniteWFEZFLOWService().getOpenInfoByWorkId(workId, userId, orgIdString);
		String tableId = s(work, "worktable_id");
		String recordId = s(work, "workrecord_id");
		boolean ezFlow = "1".equals(s(work, "isezflow"));
		List paramList = new ArrayList();
		for (int i = 0; i < WORK_COLUMNS.length; i++) {
			paramList.add(s(work, WORK_COLUMNS[i]));
		}
		Object[] activity = row("select activityclass from EZOFFICE.wf_activity where wf_activity_id = :v_id", "v_id",
				s(work, "workactivity"));
		// The activity class defaults to "1" when the activity row is missing.
		paramList.add(activity == null ? "1" : text(activity[0]));
		Object[] process = row("select formtype from EZOFFICE.wf_workflowprocess where wf_workflowprocess_id = :v_id", "v_id",
				s(work, "workprocess_id"));
		// Ezflow works always report "ezform"; other works report their process formtype, or ""
		// when there is none.
		paramList.add(ezFlow ? "ezform" : process == null ? "" : text(process[0]));
		result.put("paramList", paramList);

		String writeFieldString = s(open, "p_wf_cur_ModifyField");
		// tableName is "" when the form has no form1 area, and fields then returns no fields.
		String tableName = mainTable(tableId);
		result.put("tableName", tableName);
		result.put("fieldList", fields(tableName, recordId, writeFieldString));
		result.put("commList", open.get("commentList") instanceof List ? open.get("commentList") : new ArrayList());
		result.put("worktype", s(work, "worktype"));
		result.put("backCommentStr", s(open, "backCommentStr"));
		result.put("havebackbutton", s(open, "havebackbutton", "false"));
		result.put("writeFieldString", writeFieldString);
		result.put("commField", s(open, "p_wf_curCommField"));
		result.put("commentmustnonull", s(open, "p_wf_commentNotNull", "false"));
		result.put("initJsFunName", s(open, "initJsFunName"));
		result.put("saveJsFunName", s(open, "saveJsFunName"));
		result.put("jsContent", s(open, "jscontent"));
		return result;
	}

	/** 主表的字段及记录中的值 */
	private List fields(String tableName, String recordId, String writeFieldString) {
		List result = new ArrayList();
		// record concatenates the table name into its SQL, so only names made of letters, digits,
		// _ and $ are read; any other name, "" included, gives an empty list.
		if (!tableName.matches("[A-Za-z0-9_$]+")) {
			return result;
		}
		Map values = record(tableName, recordId);
		List list = rows("select f.field_desname, f.field_show, f.field_id, f.field_name, f.field_value, f.field_type, f.field_null"
				+ " from EZOFFICE.tfield f, EZOFFICE.ttable t where f.field_table = t.table_id and t.table_name = :v_table"
				+ " order by f.field_sequence, f.field_id", map("v_table", tableName));
		for (int i = 0; i < list.size(); i++) {
			Object[] f = (Object[]) list.get(i);
			String name = text(f[3]);
			// Values are keyed by column name; the lower-case name is tried first, then the name
			// as stored.
			Object value = values.get(name.toLowerCase());
			if (value == null) {
				value = values.get(name);
			}
			List field = new ArrayList();
			field.add(text(f[0]));
			field.add(text(value));
			field.add(text(f[1]));
			field.add(text(f[2]));
			field.add(name);
			// The write flag is "1" when writeFieldString holds the field name or the field id
			// between $ signs; for example, "$title$$f12$" makes both the field named title and
			// the field with id f12 writable.
			field.add(writeFieldString.indexOf("$" + name + "$") >= 0 || writeFieldString.indexOf("$" + f[2] + "$") >= 0 ? "1" : "0");
			field.add(null);
			field.add("");
			field.add(text(f[4]));
			field.add(text(f[5]));
			// field_null "0" marks a required field, so this gives "1"; any other value, null
			// included, gives "0".
			field.add("0".equals(text(f[6])) ? "1" : "0");
			result.add(field);
		}
		return result;
	}

	/** 自定义表单 tableId 的主表（form1 区域的表）；没有时 "" */
	static String mainTable(String tableId) {
		Object[] area = row("select area_table from EZOFFICE.tarea where page_id = :v_id and area_name = 'form1'", "v_id", tableId);
		return area == null ? "" : text(area[0]);
	}

	/** 主表 tableName（名称已查过）中记录 recordId 的各列，键为列名；没有时为空 */
	static Map record(String tableName, String recordId) {
		DbOpt db = null;
		try {
			db = new DbOpt();
			// The key column is always the table name followed by _id.
			Map row = db.executeQueryToMap("select * from " + tableName + " where " + tableName + "_id = ?", new Object[] { recordId });
			return row == null ? new HashMap() : row;
		} catch (Exception e) {
			logger.error("record " + tableName + " " + recordId + ": " + e.getMessage());
			return new HashMap();
		} finally {
			try {
				if (db != null) {
					db.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/** 自定义表单数据（formData：新增或修改一条记录）的保存，返回记录ID，失败为 "-1" */
	public String saveForm(Element root) {
		return new CustomFormService().saveForm(root);
	}

	private static Object[] row(String sql, String key, Object value) {
		List list = rows(sql, map(key, value));
		return list.isEmpty() ? null : (Object[]) list.get(0);
	}

	private static List rows(String sql, Map vars) {
		try {
			return new Dbutil().getDataListBySQL(sql, vars);
		} catch (Exception e) {
			logger.error("rows: " + e.getMessage());
			return new ArrayList();
		}
	}

	private static Map map(String key, Object value) {
		Map map = new HashMap();
		map.put(key, value);
		return map;
	}

	private static String s(Map map, String key) {
		return s(map, key, "");
	}

	private static String s(Map map, String key, String dflt) {
		Object value = map == null ? null : map.get(key);
		// Null, empty and the literal "null" all count as missing and give the default, whereas
		// text maps only null and "null" to "" and keeps an empty string.
		return value == null || "null".equals(value.toString()) || value.toString().length() == 0 ? dflt : value.toString();
	}

	private static String text(Object value) {
		return value == null || "null".equals(value.toString()) ? "" : value.toString();
	}
}
