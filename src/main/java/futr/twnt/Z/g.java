package futr.twnt.Z;

import java.util.List;

/**
 * The reply to a sent amount: the lines the wallet shows in its dialog.
 */
public class g {
    private List<String> data;

    public List<String> a() {
        return data;
    }
}
