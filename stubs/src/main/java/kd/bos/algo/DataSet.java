/* Stand-in for the host platform's DataSet: the rows a query read, handed out in order. */
package kd.bos.algo;

import java.util.List;
import java.util.Map;

public class DataSet {

    private final List<Map<String, Object>> rows;
    private int next;

    public DataSet(List<Map<String, Object>> rows) {
        this.rows = rows;
    }

    public boolean isEmpty() {
        return rows.isEmpty();
    }

    public boolean hasNext() {
        return next < rows.size();
    }

    public Row next() {
        return new Row(rows.get(next++));
    }

    /**
     * The rows are read already, so there is nothing left to release.
     */
    public void close() {
    }
}
