/* Stand-in for the alert-dialog builder futr.twnt.oa.*: whether the dialog shows its icon. */
package futr.twnt.oa;

public enum h {
    Visible
}
