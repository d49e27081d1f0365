/*
 * Keeps the Statement handed in by its creator; nothing shown here opens or closes that statement.
 */
package com.cytenia.ezoffice.customdb.common.util;

import java.sql.Statement;

/**
 * Description:  JDBC执行更新对象, on the Statement of the DbConnection that creates it
 * (DbConnection.getUpdate).
 */
public class ExecuteUpdate
{
    /** JDBC执行语句对象 */
    private Statement m_stmt = null;

    public ExecuteUpdate(Statement stmt)
    {
        m_stmt = stmt;
    }
}
