/* Stand-in for the dialog library FancyAlertDialog: what a dialog button runs. */
package com.shashank.sony.fancydialoglib;

public interface FancyAlertDialogListener {
    void OnClick();
}
