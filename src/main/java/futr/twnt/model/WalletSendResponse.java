/*
 * Holds one list of strings, which stays null when the reply has no data key.
 */
package futr.twnt.model;

import java.util.List;

/**
 * The reply to a sent amount: the lines the wallet shows in its dialog.
 */
public class WalletSendResponse {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
