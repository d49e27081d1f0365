/*
 * Answers questions about a custom form with SQL over tpage, tarea, ttable, tfield and telt. Every
 * read goes through the private query helper, which opens a DbOpt, returns String[][], and logs
 * errors and returns null on failure. The main table is the area named form1, and the other areas
 * name the sub-tables; most public methods build on getTableIDAndName. pasteForm and copyPage
 * write through FormBD, AreaBD and EltBD, then set the print link with execute. Record saving is
 * delegated to CustomFormSaveBD and auto codes to AutoCode. Because failures become null or "", a
 * failed query cannot be told apart from an empty answer.
 */
package com.cytenia.ezoffice.customForm.bd;

import com.cytenia.ezoffice.customForm.po.TAreaPO;
import com.cytenia.ezoffice.customForm.po.TEltPO;
import com.cytenia.ezoffice.customForm.po.TPagePO;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customdb.customdb.bd.AutoCode;

import org.apache.log4j.Logger;

/**
 * What the form's users read off a custom form (TPAGE, its areas TAREA and the custom tables
 * TTABLE they name): its main table, sub-tables, content, names and values; and the copy of a form.
 */
public class CustomFormBD {

	private static Logger logger = Logger.getLogger(CustomFormBD.class.getName());

	/** The form's main table: {{table_id, table_name}}; null when the form has none. */
	public String[][] getTableIDAndName(String pageId) {
		// The pageId is parsed by id() before the query runs, so a non-numeric value throws
		// NumberFormatException to the caller.
		return query("select b.table_id,b.table_name from tarea a, ttable b where a.area_table=b.table_name"
				+ " and a.area_name='form1' and a.page_id=?", 2, new Object[] { id(pageId) });
	}

	/** The name of the form's main table; "" when it has none. */
	public String getTable(String pageId) {
		String[][] t = getTableIDAndName(pageId);
		// Example: {{"12","tbl_a"}} gives "tbl_a", while null gives "".
		return t == null || t.length == 0 ? "" : t[0][1];
	}

	/** The form's code: the HTML of the form (page_content) that the form parsers fill in. */
	public String getCode(String pageId) {
		String[][] t = query("select page_content from tpage where page_id=?", 1, new Object[] { id(pageId) });
		return t == null || t.length == 0 || t[0][0] == null ? "" : t[0][0];
	}

	/** Whether the form builds on another main table than the parent form pareFormId. */
	public boolean isNewForm(String pareFormId, String pageId) {
		// The comparison ignores case. Two forms that both lack a main table both give "", so they
		// count as not new. Example: a parent on TBL_A and a child on tbl_a gives false.
		return !getTable(pareFormId).equalsIgnoreCase(getTable(pageId));
	}

	/** The rows of a query the form parsers build, as columns strings each; null for no rows. */
	public String[][] loadDataBySQL(String sql, String columns) {
		// columns must be a number in text. No parameters are bound, so the SQL runs exactly as
		// built.
		return query(sql, Integer.parseInt(columns.trim()), new Object[0]);
	}

	/**
	 * The fields of the table that its total line adds up (ttable.table_totfield, names
	 * comma-separated): {{field_name, field_desname}, ...}; null when it has none.
	 */
	public String[][] getTotalFieldByTableName(String tableName, String domainId) {
		String[][] t = query("select table_id,table_totfield from ttable where table_name=?", 2, new Object[] { tableName });
		// Only the first row found for table_name is used. A null or blank total list returns null
		// before any field query runs.
		if (t == null || t[0][1] == null || t[0][1].trim().length() == 0) {
			return null;
		}
		java.util.List rows = new java.util.ArrayList();
		// Example: "amount, price" splits into "amount" and " price", which is trimmed before the
		// lookup. A name with no tfield row is skipped, so the result can be shorter than the
		// list.
		String[] names = t[0][1].split(",");
		for (int i = 0; i < names.length; i++) {
			String[][] f = query("select field_name,field_desname from tfield where field_table=? and field_name=?", 2,
					new Object[] { id(t[0][0]), names[i].trim() });
			if (f != null) {
				rows.add(f[0]);
			}
		}
		// Each row is the first match of a lookup, {field_name, field_desname}.
		return rows.isEmpty() ? null : (String[][]) rows.toArray(new String[rows.size()][]);
	}

	/**
	 * The value of a field of the form's main table in the record recordId; the field given by
	 * its name or its id. "" when there is none.
	 */
	public String getRemindValue(String field, String recordId, String formId) {
		String[][] table = getTableIDAndName(formId);
		String f = field == null ? "" : field.trim();
		// The record id must be all digits, since it is bound as a Long; anything else returns ""
		// without a query.
		if (table == null || f.length() == 0 || recordId == null || !recordId.trim().matches("[0-9]+")) {
			return "";
		}
		String[][] name = query("select field_name from tfield where field_table=? and (field_name=? or "
				+ "field_id=?)", 1, new Object[] { id(table[0][0]), f, f.matches("[0-9]+") ? id(f) : new Long(-1) });
		if (name == null) {
			return "";
		}
		// The column comes from tfield and the table from ttable, and the key column is the table
		// name plus "_id". Example: table tbl_a and field f1 give "select f1 from tbl_a where
		// tbl_a_id=?".
		String[][] v = query("select " + name[0][0] + " from " + table[0][1] + " where " + table[0][1] + "_id=?", 1,
				new Object[] { id(recordId) });
		return v == null || v[0][0] == null ? "" : v[0][0];
	}

	/**
	 * The text that a radio, check box or select field (show 103, 104, 105) shows for its stored
	 * value: the choices come from the field's field_value, "value/text;value/text" or
	 * "@[..][table.column]" (the rows of a custom table, by their id); values of a check box are
	 * comma-separated. A value without a choice shows as it is.
	 */
	public String getFieldShowValue(String fieldName, String fieldShow, String dataVal, String fieldId) {
		String[][] f = query("select field_value from tfield where field_id=?", 1, new Object[] { id(fieldId) });
		String choices = f == null || f[0][0] == null ? "" : f[0][0];
		// Only show code 104 splits on commas; any other code treats the whole value as one
		// choice.
		String[] values = "104".equals(fieldShow) ? dataVal.split(",") : new String[] { dataVal };
		StringBuffer shown = new StringBuffer();
		for (int i = 0; i < values.length; i++) {
			String v = values[i].trim();
			if (v.length() == 0) {
				continue;
			}
			String text = v;
			// Example: "@[x][dept.name]" takes "dept.name" from between "][" and the last
			// character. Each numeric value v then reads name from dept where dept_id=v.
			if (choices.startsWith("@") && choices.indexOf("][") > 0) {
				String tc = choices.substring(choices.indexOf("][") + 2, choices.length() - 1);
				String table = tc.substring(0, tc.indexOf("."));
				String[][] r = v.matches("[0-9]+") ? query("select " + tc.substring(tc.indexOf(".") + 1) + " from " + table
						+ " where " + table + "_id=?", 1, new Object[] { id(v) }) : null;
				// A non-numeric value, or one with no row, shows as it is.
				text = r == null || r[0][0] == null ? v : r[0][0];
			} else {
				String[] items = choices.split(";");
				// Example: "1/Yes;2/No" with the value "2" gives "No". The loop does not stop at
				// the first match, so when values repeat, the last item wins.
				for (int j = 0; j < items.length; j++) {
					String[] vt = items[j].split("/");
					if (vt.length > 1 && vt[0].equals(v)) {
						text = vt[1];
					}
				}
			}
			// The texts are joined by commas in the order of the values, skipping blanks: "1, ,2"
			// gives "Yes,No".
			shown.append(shown.length() > 0 ? "," : "").append(text);
		}
		return shown.toString();
	}

	/** The names of those who hold the work item wfWorkId's record now (its open items). */
	public String getCurStep(String wfWorkId) {
		// Joins wf_work to itself: it takes every item of the same record and table with
		// workstatus 0 and maps its current employee to a name. distinct collapses a person who
		// holds several items.
		String[][] t = query("select distinct e.empname from wf_work t, wf_work w, org_employee e where t.wf_work_id=?"
				+ " and w.workrecord_id=t.workrecord_id and w.worktable_id=t.worktable_id and w.workstatus=0"
				+ " and w.wf_curemployee_id=e.emp_id", 1, new Object[] { id(wfWorkId) });
		StringBuffer names = new StringBuffer();
		for (int i = 0; t != null && i < t.length; i++) {
			names.append(i > 0 ? "," : "").append(t[i][0]);
		}
		return names.toString();
	}

	/** Records maxvalue as the auto code last given for the field (AutoCode.updateAutoCode). */
	public void updateAutoCode(String fieldOnly, String maxvalue, String fieldId) {
		new AutoCode().updateAutoCode(fieldOnly, maxvalue, fieldId);
	}

	/** The auto code that follows maxvalue for the field (AutoCode.nextAutoCode). */
	public String nextAutoCode(String fieldOnly, String maxvalue, String fieldId) {
		return new AutoCode().nextAutoCode(fieldOnly, maxvalue, fieldId);
	}

	/** The form's sub-tables (the names of its areas other than "form1"). */
	public String[] getForeignTable(String pageId) {
		String[][] t = query("select distinct area_name from tarea where area_name<>'form1' and page_id=?", 1,
				new Object[] { id(pageId) });
		// A failed or empty query gives a zero-length array rather than null.
		String[] result = new String[t == null ? 0 : t.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = t[i][0];
		}
		return result;
	}

	/** The names of the forms, comma-separated, for the log. */
	public String getPageName(String[] pageIds) {
		StringBuffer names = new StringBuffer();
		// A null array gives "", and ids without a page are skipped. A non-numeric id throws from
		// id(), outside the helper's catch.
		for (int i = 0; pageIds != null && i < pageIds.length; i++) {
			String[][] t = query("select page_name from tpage where page_id=?", 1, new Object[] { id(pageIds[i]) });
			if (t != null && t.length > 0) {
				names.append(names.length() > 0 ? "," : "").append(t[0][0]);
			}
		}
		return names.toString();
	}

	/**
	 * Copies the form, with its areas and fields and its print form, under the name
	 * "name(复制)" (a number added while that name is taken in the domain).
	 */
	public void pasteForm(String pageId, String domainId, String userId, String orgId) {
		String[][] src = query("select page_name,print_page_id from tpage where page_id=?", 2, new Object[] { id(pageId) });
		if (src == null || src.length == 0) {
			return;
		}
		FormBD formBD = new FormBD();
		String name = src[0][0] + "(复制)";
		// The loop starts at 2: if "Form(复制)" is taken it tries "Form(复制2)", then "Form(复制3)", and
		// so on, until checkPageName no longer answers "1".
		for (int n = 2; "1".equals(formBD.checkPageName(null, name, domainId)); n++) {
			name = src[0][0] + "(复制" + n + ")";
		}
		Long newId = copyPage(pageId, name, domainId, userId, orgId);
		// The print form is copied only when the main copy succeeded and the source names a print
		// page.
		if (newId != null && src[0][1] != null && src[0][1].trim().length() > 0) {
			Long printId = copyPage(src[0][1], name + "打印表单", domainId, userId, orgId);
			if (printId != null) {
				// copyPage does not carry print_page_id over, so the new form is pointed here at
				// its own new print copy.
				execute("update tpage set print_page_id=? where page_id=?", new Object[] { printId, newId });
			}
		}
	}

	private Long copyPage(String pageId, String name, String domainId, String userId, String orgId) {
		// The ten columns are read in the order the setters below take them by index.
		String[][] p = query("select page_filename,page_type,page_ref,page_content,page_path,page_owner,scope_names,"
				+ "scope_userids,scope_orgids,scope_groupids from tpage where page_id=?", 10, new Object[] { id(pageId) });
		if (p == null || p.length == 0) {
			return null;
		}
		TPagePO page = new TPagePO();
		page.setPageName(name);
		page.setPageFileName(p[0][0]);
		// A null page_type becomes 0; any other value must parse as an int.
		page.setPageType(p[0][1] == null ? 0 : Integer.parseInt(p[0][1]));
		page.setPageRef(p[0][2]);
		page.setPageContent(p[0][3]);
		page.setPagePath(p[0][4]);
		page.setPageOwner(p[0][5]);
		page.setScopeNames(p[0][6]);
		page.setScopeUserIds(p[0][7]);
		page.setScopeOrgIds(p[0][8]);
		page.setScopeGroupIds(p[0][9]);
		page.setCreatedEmp(userId);
		page.setCreatedOrg(orgId);
		// The domainId must be numeric text; otherwise this throws out of pasteForm.
		page.setDomainId(Integer.parseInt(domainId.trim()));
		Long newId = new FormBD().save(page);
		// If the page save fails, no areas are copied, and pasteForm skips the print copy.
		if (newId == null) {
			return null;
		}
		AreaBD areaBD = new AreaBD();
		EltBD eltBD = new EltBD();
		String[][] areas = query("select area_id,area_name,area_table,area_action from tarea where page_id=? order by area_id", 4,
				new Object[] { id(pageId) });
		for (int i = 0; areas != null && i < areas.length; i++) {
			TAreaPO area = new TAreaPO();
			area.setAreaName(areas[i][1]);
			area.setAreaTable(areas[i][2]);
			area.setAreaAction(areas[i][3]);
			// Area ids are new, so the elements below are read by the source area_id and saved
			// under the new areaId.
			Long areaId = areaBD.save(area, newId.toString(), "form1".equals(areas[i][1]) ? "102" : "105");
			String[][] elts = query("select elt_name,elt_table from telt where area_id=? order by elt_id", 2,
					new Object[] { id(areas[i][0]) });
			// A failed area save leaves that area without elements, and copying moves on to the
			// next area.
			for (int j = 0; areaId != null && elts != null && j < elts.length; j++) {
				TEltPO elt = new TEltPO();
				elt.setEltName(elts[j][0]);
				elt.setEltTable(elts[j][1]);
				eltBD.save(elt, newId.toString(), areaId.toString());
			}
		}
		return newId;
	}

	/** Saves a new record of the form that the request posts; its id, "" when a unique value is taken. */
	public String save(javax.servlet.http.HttpServletRequest request) {
		return new CustomFormSaveBD().save(request);
	}

	/** Saves the record Info_Id of the form that the request posts; false when a unique value is taken. */
	public boolean update(javax.servlet.http.HttpServletRequest request) {
		// Any non-empty answer from CustomFormSaveBD.update counts as success; "" gives false.
		return new CustomFormSaveBD().update(request).length() > 0;
	}

	private static Long id(String s) {
		// Trims the text, then parses it; null or non-digit text throws and is not caught here.
		return new Long(s.trim());
	}

	/**
	 * Each call opens and closes its own connection, so a method that runs several queries uses
	 * several connections. A failure also gives null, which callers read as no rows.
	 */
	private String[][] query(String sql, int columns, Object[] params) {
		DbOpt dbopt = null;
		try {
			dbopt = new DbOpt();
			return dbopt.executeQueryToStrArr2(sql, columns, params);
		} catch (Exception e) {
			logger.error("CustomFormBD: " + e.getMessage(), e);
			return null;
		} finally {
			close(dbopt);
		}
	}

	/**
	 * Failures are logged only, so callers get no sign that the update did not run.
	 */
	private void execute(String sql, Object[] params) {
		DbOpt dbopt = null;
		try {
			dbopt = new DbOpt();
			dbopt.executeUpdate(sql, params);
		} catch (Exception e) {
			logger.error("CustomFormBD: " + e.getMessage(), e);
		} finally {
			close(dbopt);
		}
	}

	/**
	 * Errors on close are ignored so that they do not hide the result already computed.
	 */
	private static void close(DbOpt dbopt) {
		try {
			if (dbopt != null) {
				dbopt.close();
			}
		} catch (Exception e) {
		}
	}
}
