/*
 * Handles the reply to the request whose result is a NetworkResponse, and fills GroupFragment's
 * list or shows its empty placeholder. It keeps a reference to the fragment and reaches its items,
 * list view, empty layout and session through GroupFragment's static accessors. It closes the
 * loading view through getLoadingView. A null body status runs the data path, "01" (ignoring case)
 * clears the session and opens sign-in, and any other status only closes the loading view. A
 * transport failure closes the loading view, and a toast appears only for the unreachable-network
 * message.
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
import com.mellelix.vice.helper.SessionHelper;

import retrofit2.Response;
import futr.twnt.adapter.NetworkAdapter;
import futr.twnt.model.NetworkResponse;

import java.util.ArrayList;
import java.util.List;
import es.dmoral.toasty.Toasty;

public final class NetworkCallback implements retrofit2.Callback<NetworkResponse> {
    /**
     * The fragment whose items, list view, empty layout, session and loading view both callbacks
     * update.
     */
    final GroupFragment fragment;

    /**
     * Package-private, so only code in this package creates one, with one instance for each
     * request.
     */
    NetworkCallback(GroupFragment groupFragment) {
        this.fragment = groupFragment;
    }

    /**
     * The same status branches as HistoryCallback, but the data path differs in two ways. The
     * loading view closes before the body is read, and the item list is not cleared before new
     * rows are added, so a repeated load appends to what is already there.
     */
    @Override
    public void onResponse(retrofit2.Call<NetworkResponse> call, Response<NetworkResponse> response) {
        NetworkResponse body = response.body();
        // An error status carries no body; its status reads as null, so the non-200 check below
        // takes it.
        String status = body == null ? null : body.getStatus();
        if (status == null) {
            LinearLayout layout;
            try {
                // A non-200 code closes the loading view and returns at once; the empty layout
                // is not shown.
                if (response.code() != 200) {
                    this.fragment.getLoadingView().dismiss();
                    return;
                }
                // Dismissing here, ahead of any body access, means the loading view closes even
                // when the data path below throws into the catch.
                this.fragment.getLoadingView().dismiss();
                // A 200 reply with no body falls to the else branch, which shows the empty layout.
                if (response.body() != null) {
                    NetworkResponse body2 = response.body();
                    if (body2 != null) {
                        List<NetworkResponse.Item> items = body2.getData();
                        // Emptiness and rows both come from getData(). A
                        // null list throws NullPointerException, which the catch below
                        // swallows.
                        if (items == null) {
                            throw new NullPointerException();
                        } else if (items.size() > 0) {
                            NetworkResponse body3 = response.body();
                            if (body3 != null) {
                                List<NetworkResponse.Item> data = body3.getData();
                                if (data != null) {
                                    int size = data.size();
                                    for (int i = 0; i < size; i++) {
                                        NetworkResponse item = new NetworkResponse();
                                        NetworkResponse body4 = response.body();
                                        if (body4 != null) {
                                            item.setData(body4.getData());
                                            GroupFragment.getItems(this.fragment).add(item);
                                            // Rows are added to the fragment's list even when it
                                            // is detached. The adapter is built and set only while
                                            // an activity is present, because requireContext would
                                            // throw otherwise.
                                            if (this.fragment.getActivity() != null) {
                                                Context requireContext = this.fragment.requireContext();
                                                ArrayList list = GroupFragment.getItems(this.fragment);
                                                // The adapter wraps the fragment's own item list, so
                                                // it draws whatever that list holds at draw time.
                                                NetworkAdapter adapter = new NetworkAdapter(requireContext, R.layout.row_network, list);
                                                ListView groupList = GroupFragment.getGroupList(this.fragment);
                                                if (groupList != null) {
                                                    groupList.setAdapter(adapter);
                                                } else {
                                                    throw new NullPointerException();
                                                }
                                            }
                                        } else {
                                            throw new NullPointerException();
                                        }
                                    }
                                    // Returning here means the empty layout is shown only for a
                                    // list of size 0 or a missing body.
                                    return;
                                }
                                throw new NullPointerException();
                            }
                            throw new NullPointerException();
                        } else {
                            layout = GroupFragment.getEmptyLayout(this.fragment);
                            if (layout != null) {
                                layout.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                throw new NullPointerException();
                            }
                        }
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    layout = GroupFragment.getEmptyLayout(this.fragment);
                    if (layout != null) {
                        layout.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        throw new NullPointerException();
                    }
                }
            } catch (Exception e) {
                // Exceptions on the data path are dropped with no message or log.
                return;
            }
        } else if (kotlin.text.StringsKt.equals(status, "01", true)) {
            // Unlike HistoryCallback, this path shows no toast and leaves the loading view as it
            // is, then clears the session and opens sign-in.
            SessionHelper session = GroupFragment.getSession(this.fragment);
            if (session != null) {
                session.clearSession();
                FragmentActivity activity = this.fragment.getActivity();
                Intent intent = new Intent(activity, SignINActivity.class);
                // CLEAR_TOP together with NEW_TASK lets the sign-in screen start from the
                // fragment's context, and the host activity is finished right after.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.fragment.startActivity(intent);
                Activity activity2 = this.fragment.getActivity();
                if (activity2 != null) {
                    activity2.finish();
                } else {
                    throw new NullPointerException();
                }
            } else {
                throw new NullPointerException();
            }
        } else {
            // Any other non-null status ends the load with no rows, no placeholder and no message.
            this.fragment.getLoadingView().dismiss();
        }
    }

    /**
     * Retrofit calls this when no HTTP response arrived. Unlike HistoryCallback, this method
     * neither changes the empty layout nor logs the error.
     */
    @Override
    public void onFailure(retrofit2.Call<NetworkResponse> call, Throwable t) {
        call.cancel();
        this.fragment.getLoadingView().dismiss();
        // The whole of t.toString() must equal this text, ignoring case. Example: a
        // SocketException with message "Network is unreachable" shows the toast, while a timeout
        // closes the loading view and shows nothing.
        if (kotlin.text.StringsKt.equals(t.toString(), "java.net.SocketException: Network is unreachable", true)) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                Toasty.normal(activity, "NetWork is Unrechable", Toast.LENGTH_LONG).show();
            } else {
                throw new NullPointerException();
            }
        }
    }
}
