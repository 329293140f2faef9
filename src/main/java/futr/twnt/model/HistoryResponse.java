/*
 * Filled from the reply through its private fields; both stay null when the reply leaves them out,
 * and setData lets a caller replace the records.
 */
package futr.twnt.model;

import java.util.List;

/**
 * The wallet history reply: a status ("01" signs out) or the user's records.
 */
public class HistoryResponse {
    private String status;
    private List<Record> data;

    public String getStatus() {
        return status;
    }

    public List<Record> getData() {
        return data;
    }

    public void setData(List<Record> data) {
        this.data = data;
    }

    /**
     * One history line: its amount and status, both as text.
     */
    public static class Record {
        private String amount;
        private String status;

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }
    }
}
