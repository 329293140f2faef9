/*
 * Click listener that closes the given dialog and then calls TransferFragment.onDialogDismissed,
 * so that callback always runs with the dialog already closed.
 */
package com.mellelix.vice.fragment;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final AlertDialog dialog;
    final TransferFragment fragment;

    DialogDismissListener(TransferFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        TransferFragment.onDialogDismissed(this.fragment);
    }
}
