/*
 * Stand-in for the loading dialog com.roger.catloadinglibrary.CatLoadingView, which no package
 * registry serves: a DialogFragment that shows a spinning progress dialog while a request runs.
 */
package com.roger.catloadinglibrary;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class CatLoadingView extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain indeterminate ProgressDialog, unlike the library's animated cat dialog.
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage("Loading...");
        return dialog;
    }
}
