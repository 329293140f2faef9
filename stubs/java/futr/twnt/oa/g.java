/* Stand-in for the alert-dialog builder futr.twnt.oa.*: what a dialog button runs. */
package futr.twnt.oa;

public interface g {
    void a();
}
