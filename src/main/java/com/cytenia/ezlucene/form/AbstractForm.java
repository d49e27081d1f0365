/*
 * Shares the queue handling of every module form: begin takes a connection from DataSourceBase's
 * data source and clears the handled list, index reads a module's waiting rows and passes each
 * record to LuceneCommentMethod, and end marks them done and closes the connection. The order
 * begin, run, end is required, since index and end both use Conn and the list.
 */
package com.cytenia.ezlucene.form;

import com.cytenia.common.util.DataSourceBase;
import com.cytenia.ezlucene.common.util.LuceneCommentMethod;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A form over the index queue oa_informationLuceneTemp: begin opens Conn, the form's run records
 * each queue row it handled in dealingLuceneidList, end marks those rows done (status 1) and
 * closes Conn.
 */
public abstract class AbstractForm implements Form {

	protected Connection Conn;
	protected List dealingLuceneidList = new ArrayList();

	public void begin() throws Exception {
		Conn = new DataSourceBase().getDataSource().getConnection();
		// Clearing here means a form used for another pass starts with no ids from the last one.
		dealingLuceneidList.clear();
	}

	public void end() throws Exception {
		try {
			PreparedStatement pstmt = Conn.prepareStatement("update oa_informationLuceneTemp set status=1 where id=?");
			for (int i = 0; i < dealingLuceneidList.size(); i++) {
				// The ids were stored as Long by index, so the cast holds; if an update throws,
				// the connection still closes and rows not reached keep status 0, so a later pass
				// reads them again.
				pstmt.setLong(1, ((Long) dealingLuceneidList.get(i)).longValue());
				pstmt.executeUpdate();
			}
			pstmt.close();
		} finally {
			Conn.close();
		}
	}

	/**
	 * Indexes the waiting rows of a module: a record to delete (dealType 3) leaves the index; any
	 * other is read with recordSql (one parameter, its id), each column under its label, the
	 * first one its title. A record no longer there leaves the index too.
	 */
	protected void index(String moduleType, String recordSql) throws SQLException {
		List rows = new ArrayList();
		// All waiting rows are read into memory and the statement closed first, so the same
		// connection can then run recordSql for each one.
		PreparedStatement pstmt = Conn.prepareStatement("select id, informationid, dealtype from oa_informationlucenetemp where moduletype=? and status=0");
		pstmt.setString(1, moduleType);
		ResultSet rs = pstmt.executeQuery();
		while (rs.next()) {
			rows.add(new Object[] { new Long(rs.getLong(1)), rs.getString(2), rs.getString(3) });
		}
		rs.close();
		pstmt.close();
		for (int i = 0; i < rows.size(); i++) {
			Object[] row = (Object[]) rows.get(i);
			String dealType = row[2] == null ? "" : row[2].toString();
			Map map = new LinkedHashMap();
			// A delete request (dealType 3) skips the record query and leaves the map empty.
			if (!"3".equals(dealType)) {
				pstmt = Conn.prepareStatement(recordSql);
				pstmt.setString(1, row[1].toString());
				rs = pstmt.executeQuery();
				ResultSetMetaData meta = rs.getMetaData();
				// Only the first result row is used; column labels become keys in select order,
				// and null values become empty strings.
				if (rs.next()) {
					for (int c = 1; c <= meta.getColumnCount(); c++) {
						map.put(meta.getColumnLabel(c), rs.getString(c) == null ? "" : rs.getString(c));
					}
				}
				rs.close();
				pstmt.close();
			}
			// An empty map turns the request into a delete, so a record no longer in its table is
			// removed from the index.
			new LuceneCommentMethod().createInfromationIndexByPo(map, map.isEmpty() ? "3" : dealType, row[1].toString(), moduleType,
					moduleType, true);
			// The id is added only after the index call returns, so a row whose indexing throws is
			// never marked by end.
			dealingLuceneidList.add(row[0]);
		}
	}
}
