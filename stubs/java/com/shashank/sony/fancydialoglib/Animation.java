/* Stand-in for the dialog library FancyAlertDialog: the dialog's animation. */
package com.shashank.sony.fancydialoglib;

public enum Animation {
    SLIDE, POP
}
