/*
 * Retrofit callback for a request made by TransferFragment. On status 200 it dismisses the loading
 * view, stores the body's data in the fragment and shows it. Any other status, or a failure, only
 * dismisses the loading view; a failure also shows a toast when its text matches the
 * unreachable-network message.
 */
package com.mellelix.vice.fragment;

import android.widget.Toast;
import retrofit2.Response;
import es.dmoral.toasty.Toasty;

public final class GroupResponseCallback implements retrofit2.Callback<futr.twnt.model.WalletSendResponse> {
    final TransferFragment fragment;

    GroupResponseCallback(TransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(retrofit2.Call<futr.twnt.model.WalletSendResponse> call, Response<futr.twnt.model.WalletSendResponse> response) {
        // Only status 200 updates the list. Any other status only closes the loading view.
        if (response.code() == 200) {
            this.fragment.getLoadingView().dismiss();
            TransferFragment.setItems(this.fragment, response.body().getData());
            TransferFragment.showItems(this.fragment);
        } else {
            this.fragment.getLoadingView().dismiss();
        }

    }

    @Override
    public void onFailure(retrofit2.Call<futr.twnt.model.WalletSendResponse> call, Throwable t) {
        call.cancel();
        this.fragment.getLoadingView().dismiss();
        // The match is on the exception's whole text, ignoring case, so timeouts and other socket
        // errors close the loading view silently.
        if (kotlin.text.StringsKt.equals(t.toString(), "java.net.SocketException: Network is unreachable", true)) {
            android.support.v4.app.FragmentActivity activity = this.fragment.getActivity();
            Toasty.error(activity, "Network is Unrechable", Toast.LENGTH_SHORT, true).show();
        }
    }

}
