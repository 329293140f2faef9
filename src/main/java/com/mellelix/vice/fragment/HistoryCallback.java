/*
 * Handles the reply to the history request that HistoryFragment posts, and either fills that
 * fragment's list or shows its empty placeholder. It keeps a reference to the fragment and reaches
 * the fragment's private list, views and session through HistoryFragment's static accessors. It
 * closes the fragment's loading view on every path except the "01" sign-out. The body status
 * chooses the branch, and the branches are described in onResponse below. On a transport failure
 * the placeholder is hidden, and the error is either shown as a toast or logged.
 */
package com.mellelix.vice.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.mellelix.vice.R;
import com.mellelix.vice.activity.SignINActivity;
import com.mellelix.vice.helper.AppHelper;
import com.mellelix.vice.helper.SessionHelper;

import retrofit2.Response;
import futr.twnt.adapter.HistoryAdapter;
import futr.twnt.model.HistoryResponse;

import java.util.ArrayList;
import es.dmoral.toasty.Toasty;

public final class HistoryCallback implements retrofit2.Callback<HistoryResponse> {
    /**
     * The fragment whose item list, list view, empty layout, session and loading view both
     * callbacks update. It stays referenced until the call finishes.
     */
    final HistoryFragment fragment;

    /**
     * Package-private, so only code in this package, such as HistoryFragment.loadHistory, creates
     * one for each request.
     */
    HistoryCallback(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    /**
     * The branch comes from the body status first and the HTTP code second. The whole null-status
     * path sits inside a try block whose catch returns silently. A null view, a null data list, or
     * requireContext throwing on a detached fragment therefore ends the handler, and no later UI
     * step runs.
     */
    @Override
    public void onResponse(retrofit2.Call<HistoryResponse> call, Response<HistoryResponse> response) {
        // response.body() is read again at each later step instead of reusing this value, and each
        // read is null-checked in turn.
        HistoryResponse body = response.body();
        // An error status carries no body; its status reads as null, so the non-200 branch below
        // takes it.
        String status = body == null ? null : body.getStatus();
        // A null status is the normal data path and "01" signs the user out. Any other status only
        // closes the loading dialog.
        if (status == null) {
            LinearLayout layout;
            try {
                // On a non-200 code the empty layout is shown and the loading dialog closed.
                if (response.code() == 200) {
                    // The old rows are dropped before refilling, so a repeated load does not add
                    // to the rows of the previous one.
                    HistoryFragment.getHistoryItems(this.fragment).clear();
                    this.fragment.getLoadingDialog().dismiss();
                    HistoryResponse body2 = response.body();
                    if (body2 != null) {
                        if (body2.getData().size() > 0) {
                            HistoryResponse body3 = response.body();
                            if (body3 != null) {
                                int size = body3.getData().size();
                                int i = 0;
                                while (i < size) {
                                    HistoryResponse item = new HistoryResponse();
                                    HistoryResponse body4 = response.body();
                                    if (body4 != null) {
                                        item.setData(body4.getData());
                                        HistoryFragment.getHistoryItems(this.fragment).add(item);
                                        Context requireContext = this.fragment.requireContext();
                                        ArrayList list = HistoryFragment.getHistoryItems(this.fragment);
                                        // The adapter gets the fragment's own list object, so it
                                        // renders whatever historyItems holds when the list view
                                        // draws.
                                        HistoryAdapter adapter = new HistoryAdapter(requireContext, R.layout.row_history, list);
                                        ListView listView = HistoryFragment.getListView(this.fragment);
                                        if (listView != null) {
                                            listView.setAdapter(adapter);
                                            i++;
                                        } else {
                                            throw new NullPointerException();
                                        }
                                    } else {
                                        throw new NullPointerException();
                                    }
                                }
                                // Returning here means the empty-layout code below runs only when
                                // the 200 reply carries a data list of size 0.
                                return;
                            }
                            throw new NullPointerException();
                        }
                        layout = HistoryFragment.getEmptyLayout(this.fragment);
                        if (layout != null) {
                            // The placeholder shows when the data list is empty.
                            layout.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            throw new NullPointerException();
                        }
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    // The non-200 branch dismisses the loading view first, so the view closes even
                    // if the empty layout lookup then throws into the catch.
                    this.fragment.getLoadingDialog().dismiss();
                    layout = HistoryFragment.getEmptyLayout(this.fragment);
                    if (layout != null) {
                        layout.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        throw new NullPointerException();
                    }
                }
            } catch (Exception e) {
                // Any exception is dropped without a message or log. If it fires before the
                // dismiss on the 200 path, the loading view stays open.
                return;
            }
        } else if (kotlin.text.StringsKt.equals(status, "01", true)) {
            // The status match ignores case, so "01" is the only value that takes this branch, and
            // a value such as "1" does not.
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                Toasty.normal(activity, "Something went wrong", Toast.LENGTH_LONG).show();
                SessionHelper userSession = HistoryFragment.getUserSession(this.fragment);
                if (userSession != null) {
                    // The stored session is cleared before the sign-in screen starts.
                    userSession.clearSession();
                    FragmentActivity activity2 = this.fragment.getActivity();
                    Intent intent = new Intent(activity2, SignINActivity.class);
                    // The sign-in screen starts with activities above it cleared, then this
                    // activity is finished.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The sign-in activity is started first and the host activity finished
                    // afterwards. A null activity at either step throws NullPointerException,
                    // which nothing here catches.
                    this.fragment.startActivity(intent);
                    Activity activity3 = this.fragment.getActivity();
                    if (activity3 != null) {
                        activity3.finish();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    throw new NullPointerException();
                }
            } else {
                throw new NullPointerException();
            }
        } else {
            // Any other non-null status is treated as done, with no rows, no placeholder and no
            // message.
            this.fragment.getLoadingDialog().dismiss();
        }
    }

    /**
     * Retrofit calls this when no HTTP response arrived, for example on a network error.
     */
    @Override
    public void onFailure(retrofit2.Call<HistoryResponse> call, Throwable t) {
        // The call is cancelled before the UI is touched.
        call.cancel();
        LinearLayout emptyLayout = HistoryFragment.getEmptyLayout(this.fragment);
        if (emptyLayout != null) {
            // On failure the empty placeholder is hidden, not shown.
            emptyLayout.setVisibility(View.GONE);
            this.fragment.getLoadingDialog().dismiss();
            String message = t.toString();
            // The whole of t.toString() must equal this text, ignoring case. Throwable.toString
            // gives the class name, ": ", then the message. So a SocketException with message
            // "Network is unreachable" matches, while any other class or wording falls through to
            // the logging branch.
            if (kotlin.text.StringsKt.equals(message, "java.net.SocketException: Network is unreachable", true)) {
                FragmentActivity activity = this.fragment.getActivity();
                if (activity != null) {
                    Toasty.normal(activity, "NetWork is Unrechable", Toast.LENGTH_LONG).show();
                } else {
                    throw new NullPointerException();
                }
            } else {
                // Other failures are not shown to the user. They go to logError with the tag and
                // the user name, which requires userSession to be set.
                AppHelper appHelper = AppHelper.INSTANCE;
                Context requireContext = this.fragment.requireContext();
                StringBuilder sb = new StringBuilder();
                sb.append("Failure responce----");
                sb.append(message);
                // Example: a timeout gives "Failure responce----java.net.SocketTimeoutException:
                // timeout" as the logged text.
                String errorMessage = sb.toString();
                SessionHelper userSession = HistoryFragment.getUserSession(this.fragment);
                if (userSession != null) {
                    appHelper.logError(requireContext, errorMessage, "WdAppealList", userSession.getUserName());
                } else {
                    throw new NullPointerException();
                }
            }
        } else {
            throw new NullPointerException();
        }
    }
}
