/*
 * Turns paged query rows into JSON text for list pages. All overloads end in the fields-array
 * version, and the select-clause overloads first get their field names from getFieldNames. Each
 * instance configures its own ObjectMapper once and reuses it for every value, while one
 * EncryptUtil per call produces the verify codes. The JSON structure is written by hand, and only
 * single values go through Jackson.
 */
package com.cytenia.component.util;

import java.text.SimpleDateFormat;
import java.util.List;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

import com.cytenia.component.security.crypto.EncryptUtil;

/**
 * Writes list rows as a JSON array of objects for the list pages.
 * <pre>
 * Each row is an Object[] whose entries line up with the field names by index. A field name
 * given as a select clause ("po.id, po.name") is the part after the last dot of each column
 * ("id", "name"). Null or blank values become "", dates "yyyy-MM-dd HH:mm:ss", other values
 * go through Jackson, so numbers stay unquoted.
 * With a primary key and a module code, each row also carries the verify code of its key
 * value (EncryptUtil), which judgeCallRight checks when the page calls back with that key.
 * Several keys and codes are given comma separated; the first key's code is "verifyCode",
 * each further one "verifyCode_" + key.
 * </pre>
 */
public class JacksonUtil {

	private static Logger logger = Logger.getLogger(JacksonUtil.class.getName());

	/**
	 * Formats each cell value, so numbers, booleans and strings come out as JSON literals.
	 */
	private ObjectMapper objectMapper;

	public JacksonUtil() {
		objectMapper = new ObjectMapper();
		// Dates are written as formatted text instead of epoch numbers.
		objectMapper.configure(SerializationConfig.Feature.WRITE_DATES_AS_TIMESTAMPS, false);
		objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
	}

	/**
	 * @param viewSQL 查询字段，如"po.id, po.name"
	 * @param list 数据行，每行为Object[]
	 */
	public String writeArrayJSON(String viewSQL, List list) {
		return writeArrayJSON(getFieldNames(viewSQL), list, null, null);
	}

	public String writeArrayJSON(String viewSQL, List list, String primaryKey, String moduleCode) {
		return writeArrayJSON(getFieldNames(viewSQL), list, primaryKey, moduleCode);
	}

	public String writeArrayJSON(String[] fields, List list) {
		return writeArrayJSON(fields, list, null, null);
	}

	/**
	 * @param fields 字段名
	 * @param list 数据行，每行为Object[]
	 * @param primaryKey 主键字段名，多个用逗号隔开
	 * @param moduleCode 模块代码，与主键一一对应
	 * @return JSON数组字符串，如[{"id":1,"name":"a","verifyCode":"..."}]
	 */
	public String writeArrayJSON(String[] fields, List list, String primaryKey, String moduleCode) {
		// A null or empty key list means no verify codes are added.
		String[] keys = primaryKey == null || primaryKey.equals("") ? new String[0] : primaryKey.split(",");
		// Keys and codes pair up by position. Pairs beyond the shorter list are ignored, so a null
		// moduleCode turns verify codes off.
		String[] codes = moduleCode == null ? new String[0] : moduleCode.split(",");
		EncryptUtil encryptUtil = new EncryptUtil();
		StringBuffer sbJson = new StringBuffer("[");
		try {
			for (int i = 0; list != null && i < list.size(); i++) {
				Object row = list.get(i);
				// A row that is not an array is treated as one column, so a list of single values
				// still works with one field name.
				Object[] arr = row instanceof Object[] ? (Object[]) row : new Object[] { row };
				sbJson.append(i > 0 ? ",{" : "{");
				for (int k = 0; k < fields.length; k++) {
					// A row shorter than fields gives "" for the missing columns, and extra
					// columns are ignored.
					Object value = k < arr.length ? arr[k] : null;
					sbJson.append(k > 0 ? ",\"" : "\"").append(fields[k]).append("\":");
					// The blank test uses toString, so a string of spaces becomes "". Zero is not
					// blank and is written as 0, unquoted.
					sbJson.append(value != null && !value.toString().trim().equals("") ? objectMapper.writeValueAsString(value) : "\"\"");
				}
				for (int j = 0; j < keys.length && j < codes.length; j++) {
					String key = keys[j].trim();
					int index = indexOf(fields, key);
					// A key that is not among the field names, or whose column the row lacks, gets
					// no code on that row.
					if (index < 0 || index >= arr.length) {
						continue;
					}
					// String.valueOf turns a null key value into the text "null", and that text is
					// what gets encoded.
					String verifyCode = encryptUtil.getSysEncoderKeyVlaue(key, String.valueOf(arr[index]), codes[j].trim());
					// Example: keys "id,pid" give "verifyCode" for id and "verifyCode_pid" for
					// pid.
					sbJson.append(",\"").append(j == 0 ? EncryptUtil.VERIFY_CODE : EncryptUtil.VERIFY_CODE + "_" + key).append("\":");
					sbJson.append(objectMapper.writeValueAsString(verifyCode));
				}
				sbJson.append("}");
			}
		} catch (Exception e) {
			logger.error("writeArrayJSON error:" + e.getMessage(), e);
		}
		return sbJson.append("]").toString();
	}

	/**
	 * 从查询字段中取字段名："distinct po.id" 取 "id"，"po.name as n" 取 "n"
	 */
	private String[] getFieldNames(String viewSQL) {
		// Example: "distinct po.id, po.name as n" splits into two parts, which give "id" and "n".
		String[] fields = viewSQL.split(",");
		for (int i = 0; i < fields.length; i++) {
			String[] words = fields[i].trim().split("\\s+");
			// The last word is the alias when there is one, otherwise the column itself.
			String field = words[words.length - 1];
			fields[i] = field.substring(field.lastIndexOf('.') + 1);
		}
		return fields;
	}

	/**
	 * The match is exact and case-sensitive, and the first match wins.
	 */
	private int indexOf(String[] fields, String key) {
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].equals(key)) {
				return i;
			}
		}
		return -1;
	}
}
