/*
 * Permission upgrade step that, after the upgrade SQL runs, asks PermissionServiceHelper to append
 * authorizations using one mapping row and reports the outcome. A non-ok PermResult marks the
 * result failed with the helper's process text as error info; an exception marks it failed, logs
 * it and is rethrown as a KDBizException carrying the stack trace.
 */
package kd.taxc.tcetr.mservice.upgradeservice;

import java.util.Collections;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.permission.model.PermResult;
import kd.bos.permission.servicehelper.PermUpgradeService;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

public class TcetrDeclarePermItemUpgradeService extends PermUpgradeService implements IUpgradeService {
    private static Log logger = LogFactory.getLog(TcetrDeclarePermItemUpgradeService.class);
    /**
     * A single mapping row made of two form-key/permission-item pairs and a trailing null, passed
     * as is to appendPermItemAuthUpgrade.
     */
    private List<Object[]> oldEntPermItem2NewMapList = Collections.singletonList(
            new Object[]{"tcetr_ckts_dgdj", "2BELKBJ0U289", "tcetr_wmqy_declare_query", "4715a0df000000ac", null}
    );

    @Override
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        UpgradeResult result = new UpgradeResult();
        result.setEl("warning");
        try {
            result.setLog(ResManager.loadKDString("追加“业务角色”的“修改”权限项-升级程序升级开始。","TcetrDeclarePermItemUpgradeService_0","taxc-tcetr-mservice",new Object[0]));
            StringBuilder processInfo = new StringBuilder();
            // processInfo is filled by the helper and used as the error text only when the result
            // is not ok.
            PermResult permResult = PermissionServiceHelper.appendPermItemAuthUpgrade(oldEntPermItem2NewMapList, processInfo);
            if (permResult.isOk()) {
                result.setSuccess(true);
            } else {
                result.setSuccess(false);
                result.setErrorInfo(processInfo.toString());
            }
            result.setLog(ResManager.loadKDString("追加“申报表”的“修改”权限项-升级程序升级执行完毕。","TcetrDeclarePermItemUpgradeService_1","taxc-tcetr-mservice",new Object[0]));
            return result;
        } catch (Exception e) {
            result.setErrorInfo(e.getMessage());
            result.setSuccess(false);
            String errorInfo = ResManager.loadKDString("追加“申报表”的“修改”权限项-升级程序升级执行异常。", "TcetrDeclarePermItemUpgradeService_2", "taxc-tcetr-mservice", new Object[0]);
            logger.error(errorInfo, e);
            throw new KDBizException(errorInfo + printMyStatckTrace(e));
        }
    }
}
