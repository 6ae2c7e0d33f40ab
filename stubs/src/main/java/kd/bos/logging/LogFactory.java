/* Stand-in for the host platform's LogFactory: one java.util.logging logger per class. */
package kd.bos.logging;

import java.util.logging.Logger;

public class LogFactory {

    public static Log getLog(Class<?> cls) {
        return new Log(Logger.getLogger(cls.getName()));
    }
}
