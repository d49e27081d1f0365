package DBstep;

import com.cytenia.common.util.DataSourceBase;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;

/**
 * Stand-in for DBstep.iDBManager2000, the database helper of the office-editing component
 * (not served by any registry). It works on the program's own datasource "jdbc-ezoffice"
 * (DataSourceBase) and does only what the callers use: the open connection {@code Conn},
 * OpenConnection, ExecuteQuery, ExecuteUpdate, GetMaxID, GetDate, GetDateTime, CloseConnection.
 */
public class iDBManager2000 {

    public Connection Conn;

    private Statement stmt;

    public boolean OpenConnection() {
        try {
            Conn = new DataSourceBase().getDataSource().getConnection();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public ResultSet ExecuteQuery(String sql) throws SQLException {
        closeStatement();
        stmt = Conn.createStatement();
        return stmt.executeQuery(sql);
    }

    public int ExecuteUpdate(String sql) throws SQLException {
        closeStatement();
        stmt = Conn.createStatement();
        return stmt.executeUpdate(sql);
    }

    /** The next free value of an integer column: its largest value plus one, 1 on an empty table. */
    public int GetMaxID(String table, String field) {
        int id = 1;
        try {
            ResultSet rs = ExecuteQuery("select max(" + field + ") from " + table);
            if (rs.next()) {
                id = rs.getInt(1) + 1;
            }
            rs.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return id;
    }

    public java.sql.Date GetDate() {
        return new java.sql.Date(System.currentTimeMillis());
    }

    public String GetDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    public void CloseConnection() {
        closeStatement();
        try {
            if (Conn != null) {
                Conn.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        Conn = null;
    }

    private void closeStatement() {
        if (stmt != null) {
            try {
                stmt.close();
            } catch (SQLException e) {
                // already closed
            }
            stmt = null;
        }
    }
}
