/*
 * Has only setters; setToken fills the field named key, which is the name the body carries.
 */
package futr.twnt.model;

/**
 * The user id and the device key that the history, group and wallet calls send.
 */
public class HistoryRequest {
    private String userId;
    private String key;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.key = token;
    }
}
