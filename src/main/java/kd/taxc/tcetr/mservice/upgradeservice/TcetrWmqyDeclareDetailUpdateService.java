/*
 * Copies history inbound and outbound refund detail rows into the two wmqy detail tables, skipping
 * any declaration id (fsbbid) that already has rows in the target table. update reads each source
 * table fully into a parameter list, closing each data set before the next, and then inserts both
 * lists in one new transaction that is rolled back on any error. beforeExecuteSqlWithResult runs
 * update and reports success or failure through an UpgradeResult instead of rethrowing.
 */
package kd.taxc.tcetr.mservice.upgradeservice;

import java.util.ArrayList;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.taxc.bdtaxr.common.upgrade.AbstractUpgradeFormPlugin;
import kd.taxc.bdtaxr.common.util.db.DBUtils;

/**
 * 跨境名单企业，申报明细.
 * 将退税申报的历史进项、出口明细迁移到名单企业申报明细表。
 *
 */
public class TcetrWmqyDeclareDetailUpdateService extends AbstractUpgradeFormPlugin {
    private final static Log LOGGER = LogFactory.getLog(TcetrWmqyDeclareDetailUpdateService.class);

    /**
     * The not-in subquery excludes declarations already migrated, so rerunning after a committed
     * run inserts no duplicates for them.
     */
    private static final String HIS_IN_QUERY_SQL = "SELECT"
            + " fid,frowno,fbillno,ftaxtype,fvoucherno,fvouchertype,fnsrsbh,finvoicedate,fgoodsnoid,fgoodsname,funitid,famount,fjsje,ftaxrate,frebaterate,"
            + "frebateamount,fremark,fsbbid,fewblxh,fzzsunit" + " FROM" + " t_tcetr_drawback_in_det"  + " where fsbbid not in (select fsbbid from t_tcetr_wmqy_in_detail)" ;
    private static final String HIS_OUT_QUERY_SQL = "SELECT"
            + " fid,frowno,fbillno,finvoiceno,fcustomsno,fcertificateno,fexportdate,fgoodsnoid,fgoodsname,funitid,fexportamount,"
            + "ffobusd,fdeclaregoodsid,fbusinesstypeid,fremark,fsbbid,fewblxh" + " FROM"
            + " t_tcetr_drawback_out_det"  + " WHERE" + " fsbbid not in (select fsbbid from t_tcetr_wmqy_out_detail)";

    /**
     * Column order here must match the Object[] built in update; the target fid receives the
     * source fsbbid and the target fentryid the source fid.
     */
    private static final String IN_INSERT_SQL = "INSERT INTO t_tcetr_wmqy_in_detail"
            + " (fid,fentryid,fseq,frowno,fbillno,fvoucherno,fvouchertype,fnsrsbh,finvoicedate,fgoodsnoid,fgoodsname,"
            + "funitid,famount,fjsje,ftaxrate,frebaterate,frebateamount,fremark,fsbbid,ftaxtype,fewblxh,fzzsunit)" + " VALUES"
            + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String OUT_INSERT_SQL = "INSERT INTO t_tcetr_wmqy_out_detail"
            + " (fid,fentryid,fseq,frowno,fbillno,finvoiceno,fcustomsno,fcertificateno,fexportdate,fgoodsnoid,fgoodsname,"
            + "funitid,fexportamount,ffobusd,fdeclaregoodsid,fbusinesstypeid,fremark,fsbbid,fewblxh)" + " VALUES"
            + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    @Override
    protected Log getLogger() {
        return LOGGER;
    }

    @Override
    protected IUpgradeService getService() {
        return this;
    }

    @Override
    public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        UpgradeResult result = new UpgradeResult();
        boolean isSucc = true;
        String resLog = SUCCESS_INFO;
        String resInfo = SUCCESS_INFO;

        addLog(INFO, "DATA UPGRADE START");
        long start = System.currentTimeMillis();
        try {
            update();
        } catch (Throwable e) {
            isSucc = false;
            resLog = this.currentData + '\n' + ERROR_INFO + '\n';
            resInfo = this.currentData + '\n' + getStackTraceMessage(e);
            LOGGER.error(ERROR_INFO, e);
        }
        addLog(INFO, String.format("DATA UPGRADE END,USE TIME(MS)：%S", System.currentTimeMillis() - start));

        logs.append(resLog);
        logs.append('\n');
        result.setLog(logs.toString());
        result.setSuccess(isSucc);
        result.setEl("");
        result.setErrorInfo(resInfo);
        return result;
    }

    public void update() {

        // The class name serves as the query key; the query has no parameters.
        DataSet hisInRows = DBUtils.queryDataSet(this.getClass().getName(), HIS_IN_QUERY_SQL, null);
        List<Object[]> inInsertParamList = new ArrayList<>(1000);
        if (!hisInRows.isEmpty()) {
            while (hisInRows.hasNext()) {
                Row row = hisInRows.next();
                // Source row fid 9, fsbbid 5, frowno 3 becomes target fid 5, fentryid 9, fseq 3
                // (read as Integer) and frowno 3; fsbbid also fills its own column near the end.
                inInsertParamList.add(new Object[] {row.getLong("fsbbid"), row.get("fid"), row.getInteger("frowno"), row.get("frowno"),
                        row.get("fbillno"), row.get("fvoucherno"), row.get("fvouchertype"), row.get("fnsrsbh"),
                        row.get("finvoicedate"), row.get("fgoodsnoid"), row.get("fgoodsname"), row.get("funitid"),
                        row.get("famount"), row.get("fjsje"), row.get("ftaxrate"), row.get("frebaterate"),
                        row.get("frebateamount"), row.get("fremark"), row.get("fsbbid"), row.get("ftaxtype"),
                        row.get("fewblxh"), row.get("fzzsunit") });
            }
        }
        // The inbound data set is closed before the outbound query opens a second one.
        hisInRows.close();

        DataSet hisOutRows = DBUtils.queryDataSet(this.getClass().getName(), HIS_OUT_QUERY_SQL, null);
        List<Object[]> outInsertParamList = new ArrayList<>(1000);
        if (!hisOutRows.isEmpty()) {
            while (hisOutRows.hasNext()) {
                Row row = hisOutRows.next();
                // Same mapping as the inbound rows: 19 values with fsbbid as target fid, source
                // fid as fentryid and frowno as fseq.
                outInsertParamList.add(new Object[] {row.getLong("fsbbid"), row.get("fid"), row.getInteger("frowno"), row.get("frowno"),
                        row.get("fbillno"), row.get("finvoiceno"), row.get("fcustomsno"), row.get("fcertificateno"),
                        row.get("fexportdate"), row.get("fgoodsnoid"), row.get("fgoodsname"), row.get("funitid"),
                        row.get("fexportamount"), row.get("ffobusd"), row.get("fdeclaregoodsid"),
                        row.get("fbusinesstypeid"), row.get("fremark"), row.get("fsbbid"), row.get("fewblxh") });
            }

        }
        hisOutRows.close();

        // Both inserts share this transaction, so either both tables receive their rows or, on any
        // error, neither does.
        try (TXHandle h = TX.requiresNew()) {
            try {
                if (!inInsertParamList.isEmpty()) {
                    DBUtils.executeBatch(IN_INSERT_SQL, inInsertParamList);
                }
                if (!outInsertParamList.isEmpty()) {
                    DBUtils.executeBatch(OUT_INSERT_SQL, outInsertParamList);
                }
            } catch (Throwable e) {
                h.markRollback();
                throw e;
            }
        }
    }

}
