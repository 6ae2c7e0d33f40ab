/*
 * Stand-in for the host platform's TX: opens the JDBC connections, with the system properties
 * db.url, db.user and db.password, and keeps the thread's open transaction.
 */
package kd.bos.db.tx;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class TX {

    private static ThreadLocal<TXHandle> current = new ThreadLocal<>();

    /**
     * Opens a transaction that the thread's DBUtils calls share until the handle is closed.
     */
    public static TXHandle requiresNew() {
        TXHandle handle = new TXHandle();
        current.set(handle);
        return handle;
    }

    /**
     * The thread's open transaction, or null.
     */
    public static TXHandle current() {
        return current.get();
    }

    static void end() {
        current.remove();
    }

    public static Connection open() throws SQLException {
        return DriverManager.getConnection(System.getProperty("db.url", "jdbc:postgresql://localhost:5432/test"),
                System.getProperty("db.user", "postgres"), System.getProperty("db.password", ""));
    }
}
