/*
 * Reads the attendance source list and deletes attendance rows by id through short-lived DbOpt
 * connections. Each method opens its own connection, runs one statement and closes it in finally,
 * so nothing is shared between calls.
 */
package com.cytenia.ezoffice.wxlocation.bd;

import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customdb.customdb.bd.CustomDatabaseBD;

import java.sql.SQLException;

import org.apache.log4j.Logger;

public class WXLocationBD extends BaseActionSupport {
    private static Logger logger = Logger.getLogger(CustomDatabaseBD.class.getName());

    /**
     * Each row holds source_id and source_name, ordered by source_id; any failure is logged and
     * the method returns null.
     */
    public String[][] getAttendanceSource() {
        DbOpt opt = null;
        String[][] array = null;
        try {
            opt = new DbOpt();
            array = opt.executeQueryToStrArr2("select source_id,source_name from oa_attendance_source order by source_id", 2);
            // The connection is closed again in finally, so it is released even when the query
            // throws.
            opt.close();

        } catch (Exception e) {
            e.printStackTrace();
            logger.error("WXLocationBD error on getAttendanceSource information:" + e.getMessage());
        } finally {
            try {
                opt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return array;
        }
    }

    public int deleteAttendanceSource(String ids) {
        DbOpt opt = null;
        int result = 0;
        // only accept a comma-separated list of plain (optionally quoted) ids
        if (ids == null || !ids.matches("\\s*'?[\\w-]+'?\\s*(,\\s*'?[\\w-]+'?\\s*)*")) {
            return result;
        }
        try {
            opt = new DbOpt();
            String sql = "delete from WX_WORK_ATTENDANCE where id in(" + ids + ")";
            // The result is the number of deleted rows, or 0 when the update fails.
            result = opt.executeUpdate(sql);
            opt.close();

        } catch (Exception e) {
            e.printStackTrace();
            logger.error("WXLocationBD error on deleteAttendanceSource information:" + e.getMessage());
        } finally {
            try {
                opt.close();
            } catch (SQLException e) {
            }
        }
        return result;
    }

}
