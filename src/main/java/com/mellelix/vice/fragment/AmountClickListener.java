/*
 * Handles a click by copying the amount view's text into the fragment's stored amount, then
 * sending only when that text is non-empty, the network is available and the block flag is not
 * set. An empty amount shows an "Enter Amount" toast. All fragment state is read and written
 * through TransferFragment's static accessors, so the stored amount is refreshed on every click
 * before it is checked.
 */
package com.mellelix.vice.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mellelix.vice.helper.AppHelper;
import com.mellelix.vice.helper.LoginState;
import es.dmoral.toasty.Toasty;

final class AmountClickListener implements View.OnClickListener {
    final TransferFragment fragment;

    AmountClickListener(TransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        TextView amountView = TransferFragment.getAmountView(this.fragment);
        TransferFragment.setAmount(this.fragment, amountView.getText().toString());
        if (TransferFragment.getAmount(this.fragment) != null) {
            String amount = TransferFragment.getAmount(this.fragment);

            if (amount.length() > 0) {
                if (AppHelper.INSTANCE.isNetworkAvailable(this.fragment.requireContext())) {
                    LoginState state = TransferFragment.getLoginState(this.fragment);

                    // The set block flag stops a send. A block check that says so only sets the flag.
                    if (!state.isRestricted()) {
                        if (AppHelper.INSTANCE.isRestricted()) {
                            state.setRestricted(true);
                            return;
                        }
                        TransferFragment.sendRequest(this.fragment);
                    }
                    return;
                }
                // An offline click returns with no toast or message.
                return;
            }
        }

        // Reached only when the stored amount is null or empty; a click while offline or blocked
        // has already returned and shows nothing.
        android.support.v4.app.FragmentActivity activity = this.fragment.getActivity();
        Toasty.info(activity, "Enter Amount", Toast.LENGTH_SHORT, true).show();
    }
}
