/*
 * Filled from the reply through its private fields; both stay null when the reply leaves them out,
 * and setData lets a caller replace the users.
 */
package futr.twnt.model;

import java.util.List;

/**
 * The group reply: a status ("01" signs out) or the users who joined with the referral code.
 */
public class NetworkResponse {
    private String status;
    private List<Item> data;

    public String getStatus() {
        return status;
    }

    public List<Item> getData() {
        return data;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    /**
     * One member of the group: a name and a mobile, both as text.
     */
    public static class Item {
        private String name;
        private String mobile;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
