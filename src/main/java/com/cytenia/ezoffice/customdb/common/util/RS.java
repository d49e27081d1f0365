/*
 * Converts a JDBC result set into maps, lists or String arrays. Every public method reads through
 * fill, row or its own loop, using getString for each value. Each one closes the set in a finally
 * block, so it is released even when reading throws. The caller cannot use the result set again
 * afterwards.
 */
package com.cytenia.ezoffice.customdb.common.util;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:  查询结果集转换类
 * Each method reads the result set to its end and closes it. Values are read as text
 * (getString), so a SQL NULL stays null; map keys are the lower-cased column labels.
 */
public class RS
{
    /**
     * 第一行数据，元素名为 列名:值; 无数据时为空Map
     */
    public static Map toMap(ResultSet rs) throws SQLException
    {
        // Only the first row is kept; any later rows are discarded when fill closes the set.
        return fill(new HashMap(), rs);
    }

    /**
     * 第一行数据，同 toMap
     */
    public static StringMap toStrMap(ResultSet rs) throws SQLException
    {
        // The cast holds because fill returns the same map object it was given.
        return (StringMap) fill(new StringMap(), rs);
    }

    /**
     * 每行一个Map，元素名为 0:map1, 1:map2 ...
     */
    public static Map[] toMaps(ResultSet rs) throws SQLException
    {
        // An empty result gives a zero-length array, not null.
        return (Map[]) toList(rs).toArray(new Map[0]);
    }

    /**
     * 每行一个HashMap（列名:值）
     */
    public static List toList(ResultSet rs) throws SQLException
    {
        List list = new ArrayList();
        try
        {
            ResultSetMetaData md = rs.getMetaData();
            // An empty result yields an empty list, and each row gets its own HashMap.
            while (rs.next())
            {
                list.add(row(new HashMap(), rs, md));
            }
        }
        finally
        {
            rs.close();
        }
        return list;
    }

    /**
     * 第一行第一列的值; 无数据时为 ""
     */
    public static String toStr(ResultSet rs) throws SQLException
    {
        try
        {
            // A row whose first column is SQL NULL returns null, which differs from the no-row
            // case that returns an empty string.
            return rs.next() ? rs.getString(1) : "";
        }
        finally
        {
            rs.close();
        }
    }

    /**
     * 每行第一列的值，元素名为 0:field1, 1:field2 ...
     */
    public static String[] toStrArr1(ResultSet rs) throws SQLException
    {
        List list = new ArrayList();
        try
        {
            while (rs.next())
            {
                list.add(rs.getString(1));
            }
        }
        finally
        {
            rs.close();
        }
        return (String[]) list.toArray(new String[0]);
    }

    /**
     * 全部行与列，元素名为 0:0:field1, 0:1:field2 ...
     */
    public static String[][] toStrArr2(ResultSet rs) throws SQLException
    {
        // The column count comes from the metadata before any row is read, so every row holds all
        // columns.
        return toStrArr2(rs, rs.getMetaData().getColumnCount());
    }

    /**
     * 全部行的前 columnCount 列
     */
    public static String[][] toStrArr2(ResultSet rs, int columnCount) throws SQLException
    {
        List list = new ArrayList();
        try
        {
            while (rs.next())
            {
                // A columnCount above the real column count makes getString throw. A smaller one
                // keeps only the leading columns, so asking for 2 of 5 columns gives rows of
                // length 2.
                String[] row = new String[columnCount];
                for (int i = 0; i < columnCount; i++)
                {
                    row[i] = rs.getString(i + 1);
                }
                list.add(row);
            }
        }
        finally
        {
            rs.close();
        }
        return (String[][]) list.toArray(new String[0][]);
    }

    private static Map fill(Map map, ResultSet rs) throws SQLException
    {
        try
        {
            // With no rows the map is returned untouched, so callers get an empty map.
            if (rs.next())
            {
                row(map, rs, rs.getMetaData());
            }
        }
        finally
        {
            rs.close();
        }
        return map;
    }

    private static Map row(Map map, ResultSet rs, ResultSetMetaData md) throws SQLException
    {
        // JDBC columns are numbered from 1. Labels that match after lower-casing, such as ID and
        // id, share one key, and the later column overwrites the earlier.
        for (int i = 1; i <= md.getColumnCount(); i++)
        {
            map.put(md.getColumnLabel(i).toLowerCase(), rs.getString(i));
        }
        return map;
    }
}
