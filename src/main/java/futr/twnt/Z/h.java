package futr.twnt.Z;

/**
 * The wallet status reply: an error code ("01" signs out), or the balance and the state
 * ("1" a request is pending, "0" open) with the texts that go with it.
 */
public class h {
    private String balance;
    private String error;
    private String state;
    private String message;
    private String extra;
    private String amount;

    public String a() {
        return balance;
    }

    public String b() {
        return error;
    }

    public String c() {
        return state;
    }

    public String d() {
        return message;
    }

    public String e() {
        return extra;
    }

    public String f() {
        return amount;
    }
}
