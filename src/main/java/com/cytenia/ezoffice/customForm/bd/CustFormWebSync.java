/*
 * Reads the field definitions of a custom table and of its sub-tables, all through one DbOpt
 * connection that is closed in finally. The first list entry is the main table's String[][],
 * followed by one String[][] per sub-table. If something fails, the list keeps whatever was read
 * before the failure and the error is only logged.
 */
package com.cytenia.ezoffice.customForm.bd;

import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The fields that the form designer offers for a custom table.
 */
public class CustFormWebSync {

	private static Logger logger = Logger.getLogger(CustFormWebSync.class.getName());

	/**
	 * First the main table's fields (field_id, field_desname, field_name, field_show, field_null,
	 * field_type), then one array per sub-table (the tables that TLIMIT names for it), each row
	 * with the sub-table's table_name and table_desname added.
	 */
	public List getFieldInfo(String tableId) {
		List result = new ArrayList();
		DbOpt dbopt = null;
		try {
			dbopt = new DbOpt();
			// A null or non-numeric tableId throws here, before any query, and an empty list is
			// returned.
			Long id = new Long(tableId.trim());
			result.add(dbopt.executeQueryToStrArr2("select field_id,field_desname,field_name,field_show,field_null,field_type"
					+ " from tfield where field_table=? order by field_id", 6, new Object[] { id }));
			String[][] subs = dbopt.executeQueryToStrArr2("select table_id from ttable where table_id in"
					+ " (select distinct limit_prytable from tlimit where limit_table=?) order by table_id", 1, new Object[] { id });
			// A null subs counts as no sub-tables. Each id comes back as text and is parsed back
			// to a Long for the bind.
			for (int i = 0; subs != null && i < subs.length; i++) {
				result.add(dbopt.executeQueryToStrArr2("select a.field_id,a.field_desname,a.field_name,a.field_show,a.field_null,"
						+ "a.field_type,b.table_name,b.table_desname from tfield a, ttable b where a.field_table=b.table_id"
						+ " and b.table_id=? order by a.field_id", 8, new Object[] { new Long(subs[i][0]) }));
			}
		} catch (Exception e) {
			logger.error("CustFormWebSync.getFieldInfo: " + e.getMessage(), e);
		} finally {
			// Errors on close are swallowed so that they do not replace the list already built.
			try {
				if (dbopt != null) {
					dbopt.close();
				}
			} catch (Exception e) {
			}
		}
		return result;
	}
}
