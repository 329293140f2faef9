/* Stand-in for the dialog library FancyAlertDialog: whether the dialog shows its icon. */
package com.shashank.sony.fancydialoglib;

public enum Icon {
    Visible
}
