/*
 * Moves cross-border draft header rows whose data source is null or a single space onto their
 * entry rows, then stamps those headers with a fixed source value. update reads the pending
 * headers, builds one comma-joined id list, copies each header's two fields onto every entry row
 * with that id in one batch, and only then updates the headers. All of that runs in one new
 * transaction that is rolled back on any error. beforeExecuteSqlWithResult runs update and turns
 * success or failure into an UpgradeResult rather than letting the error escape.
 */
package kd.taxc.tcetr.mservice.upgradeservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.taxc.bdtaxr.common.upgrade.AbstractUpgradeFormPlugin;
import kd.taxc.bdtaxr.common.util.EmptyCheckUtils;
import kd.taxc.bdtaxr.common.util.db.DBUtils;

/**
 * 
 * 跨境-生产企业每单退税草稿表
 * fdatasource 为空的数据改为 sdxz
 * 并将主表的 fexportbasedata、fdlckhwzmmh 回写到分录
 * 
 */
public class ScqyMdtsDraftUpdateService extends AbstractUpgradeFormPlugin {
	private final static Log LOGGER = LogFactory.getLog(ScqyMdtsDraftUpdateService.class);

	/**
	 * Only headers whose fdatasource is null or exactly one space are picked up; once
	 * MAIN_UPDATE_SQL stamps them they no longer match, so a rerun after a committed run finds
	 * nothing to do.
	 */
	private final static String MAIN_QUERY_SQL = "select fid,fexportbasedata,fdlckhwzmmh from t_tcetr_manufacture_draft where (fdatasource is null or fdatasource=' ') ";

	private final static String MAIN_UPDATE_SQL = "update t_tcetr_manufacture_draft set fdatasource = 'sdxz' where fid in (%s)";

	/**
	 * The %s receives the comma-joined header ids unquoted, exactly as built in update.
	 */
	private final static String EXPORT_QUERY_SQL = "select fid,fentryid from t_tcetr_manufacture_entry where fid in (%s)";

	/**
	 * Parameter order is base data, then the fdlckhwzmmh value, then the entry id, matching the
	 * Object[] built for each entry in update.
	 */
	private final static String EXPORT_UPDATE_SQL = "update t_tcetr_manufacture_entry set fexportbase = ?, fdlckhwzmmh1= ? where fentryid = ?";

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
		// The header update and the entry batch share this transaction; markRollback on any error
		// means either both are written or neither is.
		try (TXHandle h = TX.requiresNew()) {
			try {

				// 查询待处理的主表数据
				List<Map<String, Object>> mainList = DBUtils.query(MAIN_QUERY_SQL);
				if (EmptyCheckUtils.isNotEmpty(mainList)) {
					// The set drops duplicate ids, so header ids 101 and 102 read twice still give
					// the list "101,102" (in HashSet order).
					HashSet<String> fids = new HashSet<>();
					HashMap<Object, Map<String, Object>> mainMap = new HashMap<>();
					for (Map<String, Object> mainEntity : mainList) {
						Object fid = mainEntity.get("FID");
						fids.add(fid.toString());
						mainMap.put(fid, mainEntity);
					}

					if (fids.size() > 0) {
						String fidstr = String.join(",", fids);
						String exportQuerySql = String.format(EXPORT_QUERY_SQL, fidstr);
						List<Map<String, Object>> exportList = DBUtils.query(exportQuerySql);
						List<Object[]> paramList = new ArrayList<>(10);
						// One parameter row per entry, carrying its header's values, so a header
						// with three entries yields three rows.
						for (Map<String, Object> exportEntity : exportList) {
							Object fid = exportEntity.get("FID");
							Map<String, Object> main = mainMap.get(fid);
							Object fexportbasedata = main.get("FEXPORTBASEDATA");
							Object fdlckhwzmmh = main.get("FDLCKHWZMMH");
							Object fentryid = exportEntity.get("FENTRYID");
							paramList.add(new Object[] { fexportbasedata, fdlckhwzmmh, fentryid });
						}
						if (EmptyCheckUtils.isNotEmpty(paramList)) {
							// The batch runs on the "taxc" route.
							DBUtils.executeBatch("taxc", EXPORT_UPDATE_SQL, paramList);
						}
						//最后修改主表的数据来源
						String mainUpdate = String.format(MAIN_UPDATE_SQL, fidstr);
						DBUtils.execute(mainUpdate);

					}

				}
			} catch (Throwable e) {
				h.markRollback();
				throw e;
			}
		}
	}

}
