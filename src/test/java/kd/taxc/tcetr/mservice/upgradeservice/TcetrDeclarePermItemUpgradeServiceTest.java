/*
 * Tests the permission upgrade service through its after-SQL hook on a role permission table built
 * from stubs/perm.sql. In that table roles r1 and r2 hold item 2BELKBJ0U289 on tcetr_ckts_dgdj,
 * and r3 holds another item. Each run must report success with the warning level and the fixed log
 * text. It must also leave r1 and r2, but not r3, holding item 4715a0df000000ac on
 * tcetr_wmqy_declare_query.
 */
package kd.taxc.tcetr.mservice.upgradeservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.taxc.bdtaxr.common.util.db.DBUtils;
import kd.taxc.tcetr.servicehelper.ServiceFactory;

class TcetrDeclarePermItemUpgradeServiceTest {

    @BeforeEach
    void setUp() throws Exception {
        ScqyMdtsDraftUpdateServiceTest.createTables("t_perm_roleperm", "stubs/perm.sql");
        DBUtils.execute("insert into t_perm_roleperm values ('r1', 'tcetr_ckts_dgdj', '2BELKBJ0U289'),"
                + " ('r2', 'tcetr_ckts_dgdj', '2BELKBJ0U289'), ('r3', 'tcetr_ckts_dgdj', 'other')");
    }

    private static UpgradeResult run() {
        IUpgradeService service = (IUpgradeService) ServiceFactory.getService("TcetrDeclarePermItemUpgradeService");
        return service.afterExecuteSqlWithResult("1.0", "1", "sys", "perm.sql");
    }

    @Test
    void givesTheRolesOfTheOldItemTheNewItemOnce() {
        // The second run must not add a second row for r1 or r2.
        for (int i = 0; i < 2; i++) {
            UpgradeResult result = run();
            assertTrue(result.isSuccess());
            assertEquals("warning", result.getEl());
            assertEquals("追加“申报表”的“修改”权限项-升级程序升级执行完毕。", result.getLog());
            assertEquals("[{FROLEID=r1}, {FROLEID=r2}]", DBUtils.query("select froleid from t_perm_roleperm"
                    + " where fentitynum = 'tcetr_wmqy_declare_query' and fpermitemid = '4715a0df000000ac' order by froleid").toString());
        }
    }

    @Test
    void missingTableFailsWithTheDatabaseMessage() {
        DBUtils.execute("drop table t_perm_roleperm");
        UpgradeResult result = run();
        assertFalse(result.isSuccess());
        // This is the text PostgreSQL gives for a missing table.
        assertTrue(result.getErrorInfo().contains("relation \"t_perm_roleperm\" does not exist"), result.getErrorInfo());
    }
}
