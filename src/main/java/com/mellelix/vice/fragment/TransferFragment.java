/*
 * Wallet screen: onCreateView builds the views, loads two banners and, if online and not blocked,
 * asks the server for the wallet status through createApi from BaseFragment. StatusCallback,
 * GroupResponseCallback, AmountClickListener and DialogDismissListener share this fragment's
 * fields through the static accessors, so those fields are state held in common between the
 * fragment and those classes. Every field is set in onCreateView, so the accessors and both
 * request methods assume it has run first. onDialogDismissed asks for the status again, so the
 * balance can refresh after the list is closed.
 */
package com.mellelix.vice.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mellelix.vice.R;
import com.mellelix.vice.helper.AppHelper;
import com.mellelix.vice.helper.LoginState;
import com.mellelix.vice.helper.SessionHelper;
import com.roger.catloadinglibrary.CatLoadingView;

import futr.twnt.model.HistoryRequest;

import java.util.List;
import es.dmoral.toasty.Toasty;

/**
 * Wallet screen: the balance and state from the server, and an amount to send. The listener and
 * callback classes reach its state through the static methods below.
 */
public final class TransferFragment extends BaseFragment {
    /**
     * Shown by both request methods; getLoadingView hands it to the callback classes.
     */
    private CatLoadingView loadingView;
    private TextView amountView;
    private TextView balanceView;
    private Button submitButton;
    private SessionHelper session;
    private LoginState loginState;
    /**
     * Sent by sendRequest as the amount query parameter; null until setAmount runs.
     */
    private String amount;
    private String extra;
    /**
     * The list showItems hands to its ArrayAdapter; it must be set through setItems before
     * showItems runs.
     */
    private List<String> items;

    /**
     * These static accessors let the separate listener and callback classes reach private fields;
     * each takes the fragment as its first argument.
     */
    public static TextView getAmountView(TransferFragment fragment) {
        return fragment.amountView;
    }

    public static TextView getBalanceView(TransferFragment fragment) {
        return fragment.balanceView;
    }

    public static Button getSubmitButton(TransferFragment fragment) {
        return fragment.submitButton;
    }

    public static SessionHelper getSession(TransferFragment fragment) {
        return fragment.session;
    }

    public static LoginState getLoginState(TransferFragment fragment) {
        return fragment.loginState;
    }

    public static String getAmount(TransferFragment fragment) {
        return fragment.amount;
    }

    public static void setAmount(TransferFragment fragment, String amount) {
        fragment.amount = amount;
    }

    public static void setExtra(TransferFragment fragment, String extra) {
        fragment.extra = extra;
    }

    public static void setItems(TransferFragment fragment, List<String> items) {
        fragment.items = items;
    }

    // Sends the amount; GroupResponseCallback gets the reply.
    public static void sendRequest(TransferFragment fragment) {
        // Uses the activity's fragment manager, so the fragment must still be attached;
        // getActivity returns null once it is detached.
        fragment.loadingView.show(fragment.getActivity().getSupportFragmentManager(), "");
        // The body carries the user id and key from userRequest, and the amount rides in the URL;
        // enqueue runs the call in the background and hands the result to the callback.
        fragment.createApi().sendAmount(fragment.userRequest(), fragment.amount).enqueue(new GroupResponseCallback(fragment));
    }

    // Shows the list the server returned; its button dismisses the dialog.
    public static void showItems(TransferFragment fragment) {
        // Inflated with a null parent because the dialog owns the view, so the layout root's own
        // layout parameters are not applied.
        View view = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_items, null);
        ListView list = view.findViewById(R.id.lv_items);
        list.setAdapter(new ArrayAdapter<>(fragment.requireContext(), android.R.layout.simple_list_item_1, fragment.items));
        // setCancelable(false) keeps Back and taps outside from closing the dialog.
        AlertDialog dialog = new AlertDialog.Builder(fragment.requireContext()).setView(view).setCancelable(false).create();
        view.findViewById(R.id.btn_ok).setOnClickListener(new DialogDismissListener(fragment, dialog));
        dialog.show();
    }

    /**
     * Refreshes the balance and state by running requestStatus again.
     */
    public static void onDialogDismissed(TransferFragment fragment) {
        fragment.requestStatus();
    }

    public final CatLoadingView getLoadingView() {
        return loadingView;
    }

    /**
     * Built fresh for each request from stored values: the user id is null with no saved session,
     * and the key is empty until sign-in saves one; both are sent as they are.
     */
    private HistoryRequest userRequest() {
        HistoryRequest request = new HistoryRequest();
        request.setUserId(session.getUserId());
        request.setToken(loginState.getSavedKey());
        return request;
    }

    // Asks the balance and state; StatusCallback gets the reply.
    private void requestStatus() {
        loadingView.show(getActivity().getSupportFragmentManager(), "");
        createApi().getWalletStatus(userRequest()).enqueue(new StatusCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer, container, false);
        session = new SessionHelper(requireContext());
        loginState = new LoginState(requireContext());
        amountView = view.findViewById(R.id.ed_amount);
        balanceView = view.findViewById(R.id.tv_balance);
        submitButton = view.findViewById(R.id.btn_submit);
        loadingView = new CatLoadingView();
        // Both banners use the same unit from the Publishing_Code reply; if that reply has not
        // arrived yet, the unit is still empty.
        AppHelper.INSTANCE.loadBannerAd(requireContext(), view.findViewById(R.id.lly_ad_top), AppHelper.INSTANCE.getAdUnitId());
        AppHelper.INSTANCE.loadBannerAd(requireContext(), view.findViewById(R.id.lly_ad_bottom), AppHelper.INSTANCE.getAdUnitId());
        submitButton.setOnClickListener(new AmountClickListener(this));
        // There are four outcomes: offline shows a toast; a device already flagged sends nothing;
        // an emulator is flagged now and also sends nothing; any other device asks for the status.
        // For example, on an emulator the first visit stores restricted=true, and every later
        // visit skips the request without checking the device again.
        if (AppHelper.INSTANCE.isNetworkAvailable(requireContext())) {
            if (!loginState.isRestricted()) {
                if (AppHelper.INSTANCE.isRestricted()) {
                    loginState.setRestricted(true);
                } else {
                    requestStatus();
                }
            }
        } else {
            Toasty.normal(getActivity(), "No internet connection", Toast.LENGTH_LONG).show();
        }
        return view;
    }

    @Override
    public void clearCache() {
    }
}
