/*
 * Runs raw SQL text on a new DBTools connection per call and closes it afterwards. Queries return
 * rows as maps and updates return the affected count; the insert, delete and map-based methods all
 * end in these two paths. Errors are logged and become an empty or partial list, or -1, instead of
 * being thrown.
 */
package com.cytenia.ezflow.service;

import com.cytenia.common.db.DBTools;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 
 * @描述:自由流直接执行 sql 的工具服务
 */
public class UtilService {
    private static Logger logger = Logger.getLogger(UtilService.class.getName());

    /**
     * 查询：每行一个 Map，键为大写的列名
     * @param sql
     * @return List<Map>
     */
    public List<Map> searchBySql(String sql) {
        List<Map> list = new ArrayList<Map>();
        DBTools db = new DBTools();
        try {
            ResultSet rs = db.executeQuery(sql);
            ResultSetMetaData meta = rs.getMetaData();
            while (rs.next()) {
                Map<String, Object> row = new HashMap<String, Object>();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    // The label keeps aliases as keys, and upper-casing means "select name as n"
                    // is read back under N.
                    row.put(meta.getColumnLabel(i).toUpperCase(), rs.getObject(i));
                }
                list.add(row);
            }
            // If reading fails midway, the rows already read are still returned.
            rs.close();
        } catch (Exception e) {
            logger.error("searchBySql 出错：" + sql, e);
        } finally {
            close(db);
        }
        return list;
    }

    /**
     * 供 Whir_AllService 调用：执行 map 中 "sql" 的查询，结果行放在 "resultList"
     */
    public Map searchBySql_out(Map map) {
        map.put("resultList", searchBySql(map.get("sql") + ""));
        return map;
    }

    /**
     * 供 Whir_AllService 调用：执行 map 中 "sql" 的更新，影响的行数放在 "result"
     */
    public Map updateBySql_out(Map map) {
        map.put("result", updateBySql(map.get("sql") + ""));
        return map;
    }

    public int insertBySql(String sql) {
        return updateBySql(sql);
    }

    public int deleteBySql(String sql) {
        return updateBySql(sql);
    }

    private int updateBySql(String sql) {
        DBTools db = new DBTools();
        try {
            return db.executeUpdate(sql);
        } catch (Exception e) {
            logger.error("执行 sql 出错：" + sql, e);
            // -1 tells a failure apart from a successful update of zero rows.
            return -1;
        } finally {
            close(db);
        }
    }

    /**
     * A failed close is only logged, so it never replaces the result already computed.
     */
    private void close(DBTools db) {
        try {
            db.close();
        } catch (Exception e) {
            logger.error("关闭连接出错", e);
        }
    }
}
