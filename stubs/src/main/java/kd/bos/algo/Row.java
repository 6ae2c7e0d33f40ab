/* Stand-in for the host platform's Row: one row's values by column name. */
package kd.bos.algo;

import java.util.Locale;
import java.util.Map;

public class Row {

    private final Map<String, Object> values;

    Row(Map<String, Object> values) {
        this.values = values;
    }

    public Object get(String field) {
        return values.get(field.toUpperCase(Locale.ROOT));
    }

    public Long getLong(String field) {
        Number value = (Number) get(field);
        return value == null ? null : value.longValue();
    }

    public Integer getInteger(String field) {
        Number value = (Number) get(field);
        return value == null ? null : value.intValue();
    }
}
