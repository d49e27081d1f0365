/*
 * Gives report pages their rows, either through the vehicle bean's export query or through a
 * direct SQL query. On any error it returns what it has instead of throwing.
 */
package com.cytenia.ezoffice.voiture.bd;

import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/*
 * 车辆报表: 供表示层获得报表数据. HQL queries go through VoitureManagerBD.exportUseList
 * ("select " + select + " from " + from + where; listReportForms puts a space between from and
 * where, which the driver report's parts lack); listReportForms2 runs plain SQL whose parts
 * already hold "select" and "from". Every row is an Object[].
 */
public class ReportFormsBD {
	private static Logger logger = Logger.getLogger(ReportFormsBD.class.getName());

	public List listReportForms(String select, String from, String where) {
		return new VoitureManagerBD().exportUseList(select, from + " ", where);
	}

	public List listVoitureSend(String select, String from, String where) {
		return new VoitureManagerBD().exportUseList(select, from, where);
	}

	public List listVoitureInfo(String select, String from, String where) {
		return new VoitureManagerBD().exportUseList(select, from, where);
	}

	public List listReportForms2(String select, String from, String where) {
		List result = new ArrayList();
		DbOpt dbopt = new DbOpt();
		try {
			// The three parts are joined with single spaces, so none of them needs its own leading
			// or trailing blank.
			ResultSet rs = dbopt.executeQuery(select + " " + from + " " + where);
			int n = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				Object[] row = new Object[n];
				for (int i = 0; i < n; i++) {
					// JDBC columns count from 1, so column i+1 fills slot i of the row array.
					row[i] = rs.getObject(i + 1);
				}
				result.add(row);
			}
			rs.close();
		} catch (Exception e) {
			logger.error("listReportForms2 BD Exception:" + e.getMessage());
		} finally {
			// Running close in finally makes it happen even when the query failed; anything close
			// throws is swallowed.
			try {
				dbopt.close();
			} catch (Exception e) {
			}
		}
		return result;
	}
}
