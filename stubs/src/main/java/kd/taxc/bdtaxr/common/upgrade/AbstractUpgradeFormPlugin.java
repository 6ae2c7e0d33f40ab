/* Stand-in for the shared library's AbstractUpgradeFormPlugin: the log and error texts of an upgrade service. */
package kd.taxc.bdtaxr.common.upgrade;

import kd.bos.logging.Log;
import kd.bos.permission.servicehelper.PermUpgradeService;
import kd.bos.service.upgrade.IUpgradeService;

public abstract class AbstractUpgradeFormPlugin implements IUpgradeService {

    protected static final String SUCCESS_INFO = "SUCCESS";
    protected static final String ERROR_INFO = "ERROR";
    protected static final String INFO = "INFO";

    protected StringBuilder logs = new StringBuilder();

    /**
     * What the service is working on, for the error texts.
     */
    protected String currentData = "";

    protected abstract Log getLogger();

    protected abstract IUpgradeService getService();

    protected void addLog(String level, String text) {
        logs.append(level).append(": ").append(text).append('\n');
        getLogger().info(text);
    }

    protected String getStackTraceMessage(Throwable e) {
        return PermUpgradeService.printMyStatckTrace(e);
    }
}
