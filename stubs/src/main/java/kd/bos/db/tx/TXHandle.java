/* Stand-in for the host platform's TXHandle: one connection, committed at close unless marked for rollback. */
package kd.bos.db.tx;

import java.sql.Connection;
import java.sql.SQLException;

public class TXHandle implements AutoCloseable {

    private Connection connection;
    private boolean rollback;

    public Connection getConnection() throws SQLException {
        if (connection == null) {
            connection = TX.open();
            connection.setAutoCommit(false);
        }
        return connection;
    }

    public void markRollback() {
        rollback = true;
    }

    @Override
    public void close() {
        TX.end();
        if (connection == null) {
            return;
        }
        try (Connection c = connection) {
            if (rollback) {
                c.rollback();
            } else {
                c.commit();
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
