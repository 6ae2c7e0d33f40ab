/*
 * Stand-in for the host platform's upgrade framework: runs the hooks of the upgrade service that
 * the argument names and prints their results.
 */
package kd.bos.service.upgrade;

import kd.taxc.tcetr.servicehelper.ServiceFactory;

public class UpgradeRunner {

    public static void main(String[] args) {
        IUpgradeService service = (IUpgradeService) ServiceFactory.getService(args[0]);
        print("before", service.beforeExecuteSqlWithResult(null, null, "taxc", null));
        print("after", service.afterExecuteSqlWithResult(null, null, "taxc", null));
    }

    private static void print(String hook, UpgradeResult result) {
        System.out.printf("%s: success=%s el=%s%nlog:%n%s%nerrorInfo:%n%s%n", hook, result.isSuccess(), result.getEl(),
                result.getLog(), result.getErrorInfo());
    }
}
