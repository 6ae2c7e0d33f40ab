/*
 * Tests the upgrade service that ServiceFactory gives for the name ScqyMdtsDraftUpdateService,
 * called through its before-SQL hook on a database that is rebuilt before each test. Three drafts
 * have a null, a blank and an already set data source, and each draft has entry rows. After a run
 * every draft reads sdxz, and only the entries of the first two drafts carry their draft's export
 * base and FDLCKHWZMMH1 value. If the entry table is gone, the hook reports failure with a stack
 * trace and no draft changes. The other test classes in this package also use createTables and
 * run.
 */
package kd.taxc.tcetr.mservice.upgradeservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.taxc.bdtaxr.common.util.db.DBUtils;
import kd.taxc.tcetr.servicehelper.ServiceFactory;

class ScqyMdtsDraftUpdateServiceTest {

    /**
     * Drops the tables and creates them again from the schema file.
     */
    static void createTables(String tables, String schemaFile) throws Exception {
        DBUtils.execute("drop table if exists " + tables);
        // The whole schema file goes to the database as one statement string, so the file can hold
        // several create statements.
        DBUtils.execute(new String(Files.readAllBytes(Paths.get(schemaFile)), StandardCharsets.UTF_8));
    }

    static void createTables() throws Exception {
        createTables("t_tcetr_manufacture_draft, t_tcetr_manufacture_entry, t_tcetr_drawback_in_det, t_tcetr_drawback_out_det,"
                + " t_tcetr_wmqy_in_detail, t_tcetr_wmqy_out_detail", "src/main/resources/tcetr.sql");
    }

    @BeforeEach
    void setUp() throws Exception {
        createTables();
        // Draft 3 already reads sdxz, and its entry 31 staying null shows that the entries of such
        // drafts are left alone.
        DBUtils.execute("insert into t_tcetr_manufacture_draft values (1, null, 501, 'A1'), (2, ' ', 502, 'A2'), (3, 'sdxz', 503, 'A3');"
                + "insert into t_tcetr_manufacture_entry values (11, 1, null, null), (12, 1, null, null), (21, 2, null, null),"
                + " (22, 2, null, null), (31, 3, null, null)");
    }

    /**
     * The version, iteration and file arguments are fixed, and the database key is taxc.
     */
    static UpgradeResult run(String serviceName) {
        IUpgradeService service = (IUpgradeService) ServiceFactory.getService(serviceName);
        return service.beforeExecuteSqlWithResult("1.0", "1", "taxc", "tcetr.sql");
    }

    /**
     * Each row prints with its upper-cased column labels in select order, so the assertions
     * compare that text.
     */
    private static String table(String sql) {
        return DBUtils.query(sql).toString();
    }

    @Test
    void marksDraftsWithoutSourceAndFillsTheirEntries() {
        assertTrue(run("ScqyMdtsDraftUpdateService").isSuccess());
        assertEquals("[{FID=1, FDATASOURCE=sdxz}, {FID=2, FDATASOURCE=sdxz}, {FID=3, FDATASOURCE=sdxz}]",
                table("select fid, fdatasource from t_tcetr_manufacture_draft order by fid"));
        assertEquals("[{FENTRYID=11, FEXPORTBASE=501, FDLCKHWZMMH1=A1}, {FENTRYID=12, FEXPORTBASE=501, FDLCKHWZMMH1=A1},"
                + " {FENTRYID=21, FEXPORTBASE=502, FDLCKHWZMMH1=A2}, {FENTRYID=22, FEXPORTBASE=502, FDLCKHWZMMH1=A2},"
                + " {FENTRYID=31, FEXPORTBASE=null, FDLCKHWZMMH1=null}]",
                table("select fentryid, fexportbase, fdlckhwzmmh1 from t_tcetr_manufacture_entry order by fentryid"));
    }

    @Test
    void failureReportsStackTraceAndMarksNoDraft() {
        DBUtils.execute("drop table t_tcetr_manufacture_entry");
        UpgradeResult result = run("ScqyMdtsDraftUpdateService");
        assertFalse(result.isSuccess());
        // The stack trace must pass through the service's update method.
        assertTrue(result.getErrorInfo().contains("t_tcetr_manufacture_entry")
                && result.getErrorInfo().contains("at kd.taxc.tcetr.mservice.upgradeservice.ScqyMdtsDraftUpdateService.update"),
                result.getErrorInfo());
        // Drafts 1 and 2 keep their null and blank sources, so no draft was marked.
        assertEquals("[{FID=1, FDATASOURCE=null}, {FID=2, FDATASOURCE= }, {FID=3, FDATASOURCE=sdxz}]",
                table("select fid, fdatasource from t_tcetr_manufacture_draft order by fid"));
    }
}
