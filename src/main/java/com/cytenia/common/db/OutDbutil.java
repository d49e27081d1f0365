package com.cytenia.common.db;

import com.cytenia.common.util.DataSourceBase;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * 外部数据源操作: SQL on a datasource outside the application's own, looked up by its bare name
 * (e.g. "datasource.dt3") with new InitialContext(). Each call opens and closes its connection.
 */
public class OutDbutil extends DataSourceBase {

	private String dsName;

	public OutDbutil(String dsName) {
		this.dsName = dsName;
	}

	public DataSource getDataSource() {
		try {
			dataSource = (DataSource) new InitialContext().lookup(dsName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataSource;
	}

	/** Opens conn and stmt on the named datasource, as DataSourceBase.begin does on its own. */
	public void begin() throws Exception {
		conn = getDataSource().getConnection();
		stmt = conn.createStatement();
	}

	/** Each row as an Object[] of its column values. */
	public List getDataBySQL(String sql) throws Exception {
		List list = new ArrayList();
		begin();
		try {
			ResultSet rs = stmt.executeQuery(sql);
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				Object[] row = new Object[md.getColumnCount()];
				for (int i = 0; i < row.length; i++)
					row[i] = rs.getObject(i + 1);
				list.add(row);
			}
			rs.close();
		} finally {
			end();
		}
		return list;
	}

	/** Statement.execute's result: true only when the SQL gives a result set. */
	public boolean excuteBySQL(String sql) throws Exception {
		begin();
		try {
			return stmt.execute(sql);
		} finally {
			end();
		}
	}

	/** The next id of the named datasource, as DataSourceBase.getTableId gives it; "0" on failure. */
	public String getTableId() {
		try {
			begin();
			try {
				return super.getTableId();
			} finally {
				end();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "0";
		}
	}
}
