// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: DbSqlSession.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.activiti.engine.ActivitiException;

/**
 * The engine's session on the program's database (datasource {@code jdbc-ezoffice}): one
 * connection per command, in autocommit, closed with the command. Rows come back as maps keyed by
 * the upper-case column label.
 */
public class DbSqlSession {

    static final String DATASOURCE = "jdbc-ezoffice";

    private static final DbSqlSessionFactory factory = new DbSqlSessionFactory();

    private Connection connection;

    public DbSqlSessionFactory getDbSqlSessionFactory() {
        return factory;
    }

    /** The statement {@code whir_selectBySql} runs the SQL given under {@code sql}. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public List selectList(String statement, Map parameters) {
        // Any other statement name throws here. Activiti's DbSqlSession runs any statement that
        // its MyBatis mappings define.
        if (!"whir_selectBySql".equals(statement)) {
            throw new ActivitiException("unknown statement " + statement);
        }
        return selectRows((String) parameters.get("sql"));
    }

    /** Rows of a query with its values bound in order. */
    public List<Map<String, Object>> selectRows(String sql, Object... values) {
        try (PreparedStatement ps = prepare(sql, values); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData meta = rs.getMetaData();
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    row.put(meta.getColumnLabel(i).toUpperCase(), rs.getObject(i));
                }
                rows.add(row);
            }
            return rows;
        } catch (SQLException e) {
            throw new ActivitiException("query failed: " + sql, e);
        }
    }

    /** Runs an insert, update or delete with its values bound in order; answers the rows touched. */
    public int execute(String sql, Object... values) {
        try (PreparedStatement ps = prepare(sql, values)) {
            return ps.executeUpdate();
        } catch (SQLException e) {
            throw new ActivitiException("update failed: " + sql, e);
        }
    }

    private PreparedStatement prepare(String sql, Object[] values) throws SQLException {
        PreparedStatement ps = getConnection().prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            ps.setObject(i + 1, v instanceof java.util.Date && !(v instanceof java.sql.Timestamp)
                    ? new java.sql.Timestamp(((java.util.Date) v).getTime()) : v);
        }
        return ps;
    }

    public Connection getConnection() {
        if (connection == null) {
            try {
                connection = ((DataSource) new InitialContext().lookup(DATASOURCE)).getConnection();
                // Autocommit makes each statement commit on its own as it runs. Activiti's
                // DbSqlSession caches inserts, updates and deletes, flushes them at the command's
                // end and commits them as one transaction.
                connection.setAutoCommit(true);
            } catch (Exception e) {
                throw new ActivitiException("no connection on " + DATASOURCE, e);
            }
        }
        return connection;
    }

    public void close() {
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException e) {
                // the connection is gone either way
            }
            connection = null;
        }
    }
}
