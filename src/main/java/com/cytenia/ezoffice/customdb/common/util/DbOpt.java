/*
 * Supplies DbConnection with connections taken from the application datasource, and exposes the
 * configured database type as a static field read once when the class loads.
 */
package com.cytenia.ezoffice.customdb.common.util;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.DataSourceBase;

import java.sql.Connection;

/**
 * Description:  数据库操作类, on the application's datasource "jdbc-ezoffice" (DataSourceBase).
 * The connection opens with the first statement and stays open until close().
 */
public class DbOpt extends DbConnection
{
    /** 数据库类型 (whconfig.xml Database/type): oracle, mssqlserver, mysql ... */
    public static String dbtype = SystemCommon.getDatabaseType();

    protected Connection openConnection() throws Exception
    {
        // Builds a new DataSourceBase on every call instead of keeping one, and returns a fresh
        // connection from it.
        return new DataSourceBase().getDataSource().getConnection();
    }
}
