/*
 * Read-only: every field is a string filled from the reply, and any key the reply leaves out stays
 * null, so callers compare values such as state "1" as text.
 */
package futr.twnt.model;

/**
 * The wallet status reply: an error code ("01" signs out), or the balance and the state
 * ("1" a request is pending, "0" open) with the texts that go with it.
 */
public class WalletResponse {
    private String balance;
    private String error;
    private String state;
    private String message;
    private String extra;
    /**
     * Only a getter is shown, so the amount comes from the reply alone.
     */
    private String amount;

    public String getBalance() {
        return balance;
    }

    public String getError() {
        return error;
    }

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getExtra() {
        return extra;
    }

    public String getAmount() {
        return amount;
    }
}
