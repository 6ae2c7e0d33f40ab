/* Stand-in for the host platform's ResManager: there is no translation table, so the default text is handed back. */
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String key, String project, Object[] args) {
        return text;
    }
}
