/*
 * Stand-in for the shared library's DBUtils: runs the SQL through JDBC on the connection of the
 * thread's open transaction, or else on a connection of its own that commits each call. The route
 * and algo-key arguments all name the one database of TX.open().
 */
package kd.taxc.bdtaxr.common.util.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;

public class DBUtils {

    private interface Work<T> {
        T run(Connection connection) throws SQLException;
    }

    private static <T> T run(Work<T> work) {
        TXHandle tx = TX.current();
        try {
            if (tx != null) {
                return work.run(tx.getConnection());
            }
            try (Connection connection = TX.open()) {
                return work.run(connection);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    private static void setParams(PreparedStatement statement, Object[] params) throws SQLException {
        for (int i = 0; params != null && i < params.length; i++) {
            statement.setObject(i + 1, params[i]);
        }
    }

    /**
     * The rows, each keyed by its upper-cased column labels in their order.
     */
    public static List<Map<String, Object>> query(String sql) {
        return query(sql, null);
    }

    private static List<Map<String, Object>> query(String sql, Object[] params) {
        return run(connection -> {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                setParams(statement, params);
                ResultSet rs = statement.executeQuery();
                ResultSetMetaData meta = rs.getMetaData();
                List<Map<String, Object>> rows = new ArrayList<>();
                while (rs.next()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (int i = 1; i <= meta.getColumnCount(); i++) {
                        row.put(meta.getColumnLabel(i).toUpperCase(Locale.ROOT), rs.getObject(i));
                    }
                    rows.add(row);
                }
                return rows;
            }
        });
    }

    public static DataSet queryDataSet(String algoKey, String sql, Object[] params) {
        return new DataSet(query(sql, params));
    }

    public static void execute(String sql) {
        run(connection -> {
            try (Statement statement = connection.createStatement()) {
                return statement.execute(sql);
            }
        });
    }

    public static void executeBatch(String sql, List<Object[]> paramList) {
        run(connection -> {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                for (Object[] params : paramList) {
                    setParams(statement, params);
                    statement.addBatch();
                }
                return statement.executeBatch();
            }
        });
    }

    public static void executeBatch(String route, String sql, List<Object[]> paramList) {
        executeBatch(sql, paramList);
    }
}
