// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: SqlQuery.
// The stand-in's own base of its queries: filters and order as SQL with ? values.
package org.activiti.engine.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.interceptor.CommandContext;

/** Filters (SQL conditions with their values), an order, and the rows or count they select. */
public abstract class SqlQuery {

    protected final List<String> conditions = new ArrayList<String>();
    protected final List<Object> values = new ArrayList<Object>();
    protected final List<String> orders = new ArrayList<String>();

    /** The tables (with their aliases) that the filters and the order name. */
    protected abstract String from();

    /** What a row selects. */
    protected abstract String select();

    protected void where(String condition, Object... conditionValues) {
        conditions.add(condition);
        for (Object v : conditionValues) {
            values.add(v);
        }
    }

    /** "column in (?, ?...)", or no row at all for an empty collection. */
    protected void whereIn(String column, Collection<?> items) {
        if (items.isEmpty()) {
            conditions.add("1=0");
            return;
        }
        StringBuilder marks = new StringBuilder();
        for (Object item : items) {
            marks.append(marks.length() > 0 ? ",?" : "?");
            values.add(item instanceof String ? item : String.valueOf(item));
        }
        conditions.add(column + " in (" + marks + ")");
    }

    protected void orderBy(String column) {
        orders.add(column + " asc");
    }

    /** Sets the direction of the last order given. */
    protected void direction(String direction) {
        if (!orders.isEmpty()) {
            String last = orders.remove(orders.size() - 1);
            orders.add(last.substring(0, last.lastIndexOf(' ') + 1) + direction);
        }
    }

    private String whereClause() {
        return conditions.isEmpty() ? "" : " where " + String.join(" and ", conditions);
    }

    protected List<Map<String, Object>> rows(final int firstResult, final int maxResults) {
        final String sql = "select " + select() + " from " + from() + whereClause()
                + (orders.isEmpty() ? "" : " order by " + String.join(", ", orders))
                + (maxResults >= 0 ? " limit " + Math.max(firstResult, 0) + ", " + maxResults : "");
        return CommandContext.run(cc -> cc.getDbSqlSession().selectRows(sql, values.toArray()));
    }

    protected long countRows() {
        final String sql = "select count(*) as C from " + from() + whereClause();
        return CommandContext.run(cc -> ((Number) cc.getDbSqlSession().selectRows(sql, values.toArray()).get(0).get("C")).longValue());
    }
}
