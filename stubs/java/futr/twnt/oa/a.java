/* Stand-in for the alert-dialog builder futr.twnt.oa.*: the dialog's animation. */
package futr.twnt.oa;

public enum a {
    SLIDE, POP
}
