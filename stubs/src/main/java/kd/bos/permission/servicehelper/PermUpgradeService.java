/* Stand-in for the host platform's PermUpgradeService. */
package kd.bos.permission.servicehelper;

import java.io.PrintWriter;
import java.io.StringWriter;

public class PermUpgradeService {

    /**
     * The throwable's stack trace as text.
     */
    public static String printMyStatckTrace(Throwable e) {
        StringWriter text = new StringWriter();
        e.printStackTrace(new PrintWriter(text));
        return text.toString();
    }
}
