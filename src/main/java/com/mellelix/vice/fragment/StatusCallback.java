/*
 * Retrofit callback for a wallet status request from TransferFragment; it updates the fragment's
 * amount, balance and submit button through static accessors. When the body has no error code and
 * the status is 200, its state field decides the case: "1" locks the submit button and shows the
 * message, and "0" unlocks it and fills in the balance, extra and amount. An error code of "01"
 * clears the session and restarts at the sign-in screen. Any other error code, a non-200 status or
 * a failure only dismisses the loading view.
 */
package com.mellelix.vice.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.mellelix.vice.activity.SignINActivity;
import com.mellelix.vice.helper.SessionHelper;

import retrofit2.Response;
import es.dmoral.toasty.Toasty;

public final class StatusCallback implements retrofit2.Callback<futr.twnt.model.WalletResponse> {
    final TransferFragment fragment;

    StatusCallback(TransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(retrofit2.Call<futr.twnt.model.WalletResponse> call, Response<futr.twnt.model.WalletResponse> response) {
        // An error status carries no body; its error code reads as null, so the non-200 check
        // below takes it.
        futr.twnt.model.WalletResponse body = response.body();
        String errorCode = body == null ? null : body.getError();

        if (errorCode == null) {
            try {
                // With no error code, only status 200 is handled; any other only closes the loading
                // view. Exceptions from the body getters are swallowed.
                if (response.code() != 200) {
                    this.fragment.getLoadingView().dismiss();
                    return;
                }

                this.fragment.getLoadingView().dismiss();
                // A null state matches neither "1" nor "0" and falls through to the plain return.
                String status = response.body().getState();
                String message = response.body().getMessage();
                // Status "1" shows the message in the amount view and locks the submit button.
                // Status "0" unlocks it and shows the amount instead. Any other status changes
                // nothing.
                if (kotlin.text.StringsKt.equals(status, "1", true)) {
                    TextView amountView = TransferFragment.getAmountView(this.fragment);
                    amountView.setText(response.body().getMessage());
                    TextView balanceView = TransferFragment.getBalanceView(this.fragment);
                    balanceView.setText("" + response.body().getBalance());
                    Button button = TransferFragment.getSubmitButton(this.fragment);
                    button.setEnabled(false);
                    button.setClickable(false);
                    android.support.v4.app.FragmentActivity activity = this.fragment.getActivity();
                    // String.valueOf turns a null message into the text "null" instead of passing
                    // null to the toast.
                    Toasty.info(activity, String.valueOf(message), Toast.LENGTH_SHORT, true).show();
                    return;
                }

                if (kotlin.text.StringsKt.equals(status, "0", true)) {
                    Button button = TransferFragment.getSubmitButton(this.fragment);
                    button.setEnabled(true);
                    button.setClickable(true);
                    TextView balanceView = TransferFragment.getBalanceView(this.fragment);
                    // Unlike the locked case, here the balance is shown with a leading space.
                    balanceView.setText(" " + response.body().getBalance());
                    // The extra value is stored on the fragment rather than shown.
                    TransferFragment.setExtra(this.fragment, response.body().getExtra());
                    TextView amountView = TransferFragment.getAmountView(this.fragment);
                    amountView.setText(response.body().getAmount());
                    return;
                }

                return;
            } catch (Exception e) {
                return;
            }
        }

        // An error code of "01" signs the user out and returns to the sign-in screen
        if (kotlin.text.StringsKt.equals(errorCode, "01", true)) {
            SessionHelper session = TransferFragment.getSession(this.fragment);
            session.clearSession();
            Intent intent = new Intent(this.fragment.getActivity(), SignINActivity.class);
            // CLEAR_TOP with NEW_TASK starts the sign-in screen, and finishing the host activity
            // removes it, so Back does not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.fragment.startActivity(intent);
            Activity activity = this.fragment.getActivity();
            activity.finish();
        } else {
            // Any other non-null error code only closes the loading view and shows no message.
            this.fragment.getLoadingView().dismiss();
        }

    }

    @Override
    public void onFailure(retrofit2.Call<futr.twnt.model.WalletResponse> call, Throwable t) {
        // As in GroupResponseCallback, the call is cancelled and only an exact, case-insensitive
        // match on the unreachable-network text shows a toast.
        call.cancel();
        this.fragment.getLoadingView().dismiss();
        if (kotlin.text.StringsKt.equals(t.toString(), "java.net.SocketException: Network is unreachable", true)) {
            android.support.v4.app.FragmentActivity activity = this.fragment.getActivity();
            Toasty.error(activity, "Network is Unrechable", Toast.LENGTH_SHORT, true).show();
        }

    }
}
