// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: DbSqlSessionFactory.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.db;

/** Says which database the engine's SQL runs on: the program's, MariaDB, of the code's type mysql. */
public class DbSqlSessionFactory {

    public String getDatabaseType() {
        // The type is fixed here. Activiti's factory answers the type that was configured or
        // detected from the connection.
        return "mysql";
    }
}
