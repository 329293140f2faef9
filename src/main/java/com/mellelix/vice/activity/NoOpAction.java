/*
 * Dialog button listener with an empty click handler, so pressing its button runs no code.
 */
package com.mellelix.vice.activity;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public final class NoOpAction implements FancyAlertDialogListener {
    NoOpAction() {
    }

    @Override
    public void OnClick() {
    }
}
