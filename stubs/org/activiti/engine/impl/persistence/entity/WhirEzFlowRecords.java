// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowRecords.
// The stand-in's own helper for the records' rows (not a type the program names).
package org.activiti.engine.impl.persistence.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.activiti.engine.ActivitiException;
import org.activiti.engine.impl.Page;
import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.db.DbSqlSession;
import org.activiti.engine.impl.interceptor.CommandContext;

/** Ids, column values and the SQL of the records' rows, run on the current command's session. */
public final class WhirEzFlowRecords {

    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    private WhirEzFlowRecords() {
    }

    /** A new id: a number, as the engine's ids look. */
    public static String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public static DbSqlSession db() {
        CommandContext commandContext = Context.getCommandContext();
        if (commandContext == null) {
            throw new ActivitiException("the engine's records are read and written inside a command");
        }
        return commandContext.getDbSqlSession();
    }

    public static List<Map<String, Object>> rows(String sql, List<Object> values) {
        return db().selectRows(sql, values.toArray());
    }

    /** Inserts a row: columns and values alternate. */
    public static void insert(String table, Object... columnsAndValues) {
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        Object[] values = new Object[columnsAndValues.length / 2];
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            columns.append(i == 0 ? "" : ",").append(columnsAndValues[i]);
            marks.append(i == 0 ? "?" : ",?");
            values[i / 2] = columnsAndValues[i + 1];
        }
        db().execute("insert into " + table + " (" + columns + ") values (" + marks + ")", values);
    }

    /** Updates the row of the given id: the columns whose value is not null. */
    public static void update(String table, String idColumn, Object id, Object... columnsAndValues) {
        StringBuilder set = new StringBuilder();
        List<Object> values = new ArrayList<Object>();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            if (columnsAndValues[i + 1] != null) {
                set.append(values.isEmpty() ? "" : ",").append(columnsAndValues[i]).append("=?");
                values.add(columnsAndValues[i + 1]);
            }
        }
        if (!values.isEmpty()) {
            values.add(id);
            db().execute("update " + table + " set " + set + " where " + idColumn + "=?", values.toArray());
        }
    }

    public static String str(Object value) {
        return value == null ? null : value.toString();
    }

    public static Integer integer(Object value) {
        return value == null ? null : Integer.valueOf(((Number) value).intValue());
    }

    public static int num(Object value) {
        return value == null ? 0 : ((Number) value).intValue();
    }

    public static Long lng(Object value) {
        return value == null ? null : Long.valueOf(((Number) value).longValue());
    }

    public static Date date(Object value) {
        return value == null ? null : new Date(((Date) value).getTime());
    }

    /** The where clause of a query: conditions added with their value, or left out where the value is null. */
    public static class Where {
        final StringBuilder sql = new StringBuilder();
        final List<Object> values = new ArrayList<Object>();

        public Where and(String condition, Object value) {
            if (value != null) {
                sql.append(" and ").append(condition);
                values.add(value);
            }
            return this;
        }

        /** A condition that is always added, with its values (a null value matches no row). */
        public Where must(String condition, Object... conditionValues) {
            sql.append(" and ").append(condition);
            for (Object value : conditionValues) {
                values.add(value);
            }
            return this;
        }

        /** A condition of no value (a fixed or a caller's given clause). */
        public Where and(String condition) {
            if (condition != null && condition.trim().length() > 0) {
                sql.append(" and ").append(condition);
            }
            return this;
        }

        /** column in (?, ?, ...); left out where the list is null. */
        public Where in(String column, List<?> list) {
            if (list != null) {
                sql.append(" and ").append(column).append(" in (");
                if (list.isEmpty()) {
                    sql.append("null");
                }
                for (int i = 0; i < list.size(); i++) {
                    sql.append(i == 0 ? "?" : ",?");
                    values.add(list.get(i));
                }
                sql.append(")");
            }
            return this;
        }

        public List<Map<String, Object>> select(String select, String orderBy, Page page) {
            String query = select + " where 1=1" + sql + (orderBy == null ? "" : " " + orderBy);
            List<Object> all = new ArrayList<Object>(values);
            if (page != null && page.getMaxResults() >= 0) {
                query += " limit ?, ?";
                all.add(page.getFirstResult());
                all.add(page.getMaxResults());
            }
            return rows(query, all);
        }

        public long count(String from) {
            List<Map<String, Object>> rows = rows("select count(*) N from " + from + " where 1=1" + sql, values);
            return ((Number) rows.get(0).get("N")).longValue();
        }

        /** Deletes the rows that meet the conditions (none where no condition was added). */
        public int delete(String table) {
            if (sql.length() == 0) {
                return 0;
            }
            return db().execute("delete from " + table + " where 1=1" + sql, values.toArray());
        }
    }
}
