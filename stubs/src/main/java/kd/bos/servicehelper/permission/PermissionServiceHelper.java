/*
 * Stand-in for the host platform's permission service: does appendPermItemAuthUpgrade's work on
 * the role permission table of stubs/perm.sql.
 */
package kd.bos.servicehelper.permission;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import kd.bos.db.tx.TX;
import kd.bos.permission.model.PermResult;

public class PermissionServiceHelper {

    private static final String APPEND_SQL = "insert into t_perm_roleperm (froleid,fentitynum,fpermitemid)"
            + " select distinct froleid,?,? from t_perm_roleperm r where fentitynum=? and fpermitemid=? and not exists"
            + " (select 1 from t_perm_roleperm n where n.froleid=r.froleid and n.fentitynum=? and n.fpermitemid=?)";

    /**
     * Each row is {old entity number, old perm item id, new entity number, new perm item id, app
     * id or null}: every role that holds the old item on the old entity is given the new item on
     * the new entity, unless it holds it already.
     */
    public static PermResult appendPermItemAuthUpgrade(List<Object[]> rows, StringBuilder processInfo) {
        try (Connection connection = TX.open(); PreparedStatement statement = connection.prepareStatement(APPEND_SQL)) {
            for (Object[] row : rows) {
                Object[] params = { row[2], row[3], row[0], row[1], row[2], row[3] };
                for (int i = 0; i < params.length; i++) {
                    statement.setObject(i + 1, params[i]);
                }
                processInfo.append(String.format("%s %s -> %s %s: %d roles%n", row[0], row[1], row[2], row[3],
                        statement.executeUpdate()));
            }
            return new PermResult(true);
        } catch (SQLException e) {
            processInfo.append(e.getMessage()).append('\n');
            return new PermResult(false);
        }
    }
}
