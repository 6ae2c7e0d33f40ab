/*
 * Tests the service that copies declaration detail rows from the drawback in and out tables into
 * the wmqy in and out detail tables, run through ScqyMdtsDraftUpdateServiceTest's before-SQL hook
 * helper. Declaration 9 has source rows 101, 102, 201 and 202 and no copies, while declaration 10
 * already has copies of rows 103 and 203. A run must copy only declaration 9, a second run must
 * change nothing, and the in copies must be undone when the out copies fail.
 */
package kd.taxc.tcetr.mservice.upgradeservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.taxc.bdtaxr.common.util.db.DBUtils;

class TcetrWmqyDeclareDetailUpdateServiceTest {

    @BeforeEach
    void setUp() throws Exception {
        ScqyMdtsDraftUpdateServiceTest.createTables();
        DBUtils.execute("insert into t_tcetr_drawback_in_det values"
                + " (101, 1, 'B1', 'T1', 'V1', 'VT', 'N1', '2026-01-02', 7, 'G1', 8, 1.5, 2.5, 0.13, 0.09, 0.2, 'R1', 9, 'E1', 'U1'),"
                + " (102, 2, 'B2', 'T2', 'V2', 'VT', 'N2', '2026-01-03', 17, 'G2', 18, 3, 4, 0.06, 0.05, 0.15, 'R2', 9, 'E2', 'U2'),"
                + " (103, 1, 'B3', 'T3', 'V3', 'VT', 'N3', '2026-01-04', 27, 'G3', 28, 5, 6, 0.13, 0.13, 0.78, 'R3', 10, 'E3', 'U3');"
                + "insert into t_tcetr_drawback_out_det values"
                + " (201, 1, 'B1', 'I1', 'C1', 'Z1', '2026-02-02', 7, 'G1', 8, 10, 11.5, 31, 41, 'R1', 9, 'E1'),"
                + " (202, 2, 'B2', 'I2', 'C2', 'Z2', '2026-02-03', 17, 'G2', 18, 20, 21.5, 32, 42, 'R2', 9, 'E2'),"
                + " (203, 1, 'B3', 'I3', 'C3', 'Z3', '2026-02-04', 27, 'G3', 28, 30, 31.5, 33, 43, 'R3', 10, 'E3');"
                + "insert into t_tcetr_wmqy_in_detail (fid, fentryid, fsbbid) values (10, 103, 10);"
                + "insert into t_tcetr_wmqy_out_detail (fid, fentryid, fsbbid) values (10, 203, 10)");
    }

    private static long count(String kind) {
        // count(*) comes back from PostgreSQL as a bigint and is read as Long, and DBUtils
        // upper-cases its label n.
        return (Long) DBUtils.query("select count(*) n from t_tcetr_wmqy_" + kind + "_detail").get(0).get("N");
    }

    @Test
    void copiesTheDetailsOfDeclarationsNotYetMigrated() {
        assertTrue(ScqyMdtsDraftUpdateServiceTest.run("TcetrWmqyDeclareDetailUpdateService").isSuccess());
        for (String kind : new String[] { "in", "out" }) {
            List<Map<String, Object>> expected = DBUtils.query("select * from t_tcetr_drawback_" + kind + "_det where fsbbid = 9 order by fid");
            for (Map<String, Object> row : expected) {
                // Each copy takes the source FID as FENTRYID, the declaration id 9 as FID and
                // FROWNO as FSEQ. Map equality then needs the copy to have exactly these columns.
                row.put("FENTRYID", row.get("FID"));
                row.put("FID", 9L);
                row.put("FSEQ", row.get("FROWNO"));
            }
            assertEquals(expected, DBUtils.query("select * from t_tcetr_wmqy_" + kind + "_detail where fid = 9 order by fentryid"));
            // The count is the two copies of declaration 9 plus the existing row of declaration
            // 10.
            assertEquals(3, count(kind));
        }
        assertTrue(ScqyMdtsDraftUpdateServiceTest.run("TcetrWmqyDeclareDetailUpdateService").isSuccess());
        assertEquals(3, count("in"));
        assertEquals(3, count("out"));
    }

    @Test
    void failedOutInsertRollsBackTheInInsert() {
        // Source out row 212 belongs to declaration 11, but an out copy with entry 212 already
        // exists under declaration 10, and the test expects the run to fail.
        DBUtils.execute("insert into t_tcetr_drawback_out_det (fid, frowno, fsbbid) values (212, 1, 11);"
                + "insert into t_tcetr_wmqy_out_detail (fid, fentryid, fsbbid) values (10, 212, 10)");
        assertFalse(ScqyMdtsDraftUpdateServiceTest.run("TcetrWmqyDeclareDetailUpdateService").isSuccess());
        // The in table is back to its one existing row, and the out table holds only 203 and 212.
        assertEquals(1, count("in"));
        assertEquals(2, count("out"));
    }
}
