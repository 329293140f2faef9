/*
 * Shows impression, click and download counters, a start button and two banner ads, and queues an
 * assignment request when the view is created. onCreateView sets up the login state, session,
 * views and a non-cancelable progress dialog, styles the button and checks the network and both
 * block flags. It then loads the banners and attaches OpenActivityListener to the button.
 * sendAssignmentRequest shows the dialog and queues a Volley POST built by TaskParamsRequest, and
 * TaskResponseListener and TaskErrorListener handle its reply. The URL path segments come from
 * native methods in the library loaded when the class is initialized.
 */
package com.mellelix.vice.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mellelix.vice.R;
import com.mellelix.vice.helper.AppHelper;
import com.mellelix.vice.helper.LoginState;
import com.mellelix.vice.helper.SessionHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import es.dmoral.toasty.Toasty;

/**
 * Task screen: shows impression, click and download counters and sends one assignment request
 * while the block flag is unset. Listener classes reach its private state through the
 * static methods below.
 */
public final class TaskFragment extends BaseFragment {
    /**
     * Has no members of its own. It exists as a static holder built through the marker
     * constructor.
     */
    public static final Companion Companion = new Companion(null);
    private TextView totalImpressions;
    private TextView remainingImpressions;
    private TextView totalClicks;
    private TextView remainingClicks;
    private TextView totalDownloads;
    private TextView remainingDownloads;
    private Button startButton;
    /**
     * Created in onCreateView, shown by sendAssignmentRequest, and exposed to the listener classes
     * through getProgressDialog.
     */
    private ProgressDialog progressDialog;
    private LoginState prefs;
    private SessionHelper userSession;
    private LinearLayout bottomAdLayout;
    private LinearLayout topAdLayout;
    /**
     * Null until setParamKeys replaces it. This class only stores the key and value lists and
     * hands them out through the static accessors.
     */
    private ArrayList<String> paramKeys;
    private ArrayList<String> paramValues;
    /**
     * clearCache empties this map when the view is destroyed. While the map is null, clearCache
     * does nothing.
     */
    private HashMap cache;

    static {
        // Runs once, when the class is initialized, before any native method below can be called.
        // If the library cannot be found, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    // Posts the assignment request; the endpoint path comes from the native library.
    private final void sendAssignmentRequest() {
        // progressDialog is set in onCreateView. A call before that throws NullPointerException
        // without sending anything.
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null) {
            progressDialog.show();
            // The URL is joined with no separators. For example, base "B/", uri() "x/" and uri1()
            // "y/" give "B/x/y/Assignment_Rst", so any slashes must come from those parts. The
            // request gets this fragment, so it can reach its fields.
            Request<String> request = new TaskParamsRequest(this, Request.Method.POST, AppHelper.INSTANCE.getBaseUrl() + uri() + uri1() + "Assignment_Rst", new TaskResponseListener(this), new TaskErrorListener(this));
            // Volley.newRequestQueue creates and starts a new queue, with its own dispatcher
            // threads, on every call.
            RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(requireContext());
            // The arguments are an initial timeout of 0 ms, at most one retry, and a backoff
            // multiplier of 1.0, so the retry keeps the same timeout.
            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, 1, 1.0f));
            requestQueue.add(request);
            return;
        }
        throw new NullPointerException();
    }

    /**
     * The static accessors below return each field as it is. Before onCreateView runs, or before a
     * setter runs, callers get null.
     */
    public static final ArrayList getParamValues(TaskFragment taskFragment) {
        return taskFragment.paramValues;
    }

    public static final ArrayList getParamKeys(TaskFragment taskFragment) {
        return taskFragment.paramKeys;
    }

    public static final ProgressDialog getProgressDialog(TaskFragment taskFragment) {
        return taskFragment.progressDialog;
    }

    public static final TextView getRemainingClicks(TaskFragment taskFragment) {
        return taskFragment.remainingClicks;
    }

    public static final TextView getRemainingDownloads(TaskFragment taskFragment) {
        return taskFragment.remainingDownloads;
    }

    public static final TextView getRemainingImpressions(TaskFragment taskFragment) {
        return taskFragment.remainingImpressions;
    }

    public static final LoginState getPrefs(TaskFragment taskFragment) {
        return taskFragment.prefs;
    }

    public static final TextView getTotalClicks(TaskFragment taskFragment) {
        return taskFragment.totalClicks;
    }

    public static final TextView getTotalDownloads(TaskFragment taskFragment) {
        return taskFragment.totalDownloads;
    }

    public static final TextView getTotalImpressions(TaskFragment taskFragment) {
        return taskFragment.totalImpressions;
    }

    public static final SessionHelper getUserSession(TaskFragment taskFragment) {
        return taskFragment.userSession;
    }

    /**
     * Replaces the list reference itself rather than copying its entries, so the caller's list
     * becomes the field.
     */
    public static final void setParamValues(TaskFragment taskFragment, ArrayList arrayList) {
        taskFragment.paramValues = arrayList;
    }

    public static final void setParamKeys(TaskFragment taskFragment, ArrayList arrayList) {
        taskFragment.paramKeys = arrayList;
    }

    /**
     * Private no-arg constructor plus a public one that takes a DefaultConstructorMarker, which is
     * the only way the static field above is built.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Native methods resolve against the library loaded in the static block. Calling one whose
     * symbol the library lacks throws UnsatisfiedLinkError.
     */
    public final native String Para1();

    public final native String Para2();

    public final native String ValuToken();

    /**
     * Overrides the base version, which throws, so that BaseFragment.onDestroyView can call it
     * without failing.
     */
    @Override
    public void clearCache() {
        HashMap hashMap = this.cache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Needs an attached activity throughout. Each null lookup throws NullPointerException before
     * the view is returned, so the button listener is attached only when every step succeeds.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_task, viewGroup, false);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            this.prefs = new LoginState(activity);
            FragmentActivity activity2 = getActivity();
            if (activity2 != null) {
                this.userSession = new SessionHelper(activity2);
                this.totalImpressions = (TextView) inflate.findViewById(R.id.tv_tot_imp);
                this.remainingImpressions = (TextView) inflate.findViewById(R.id.tv_rem_imp);
                this.totalClicks = (TextView) inflate.findViewById(R.id.tv_tot_clk);
                this.remainingClicks = (TextView) inflate.findViewById(R.id.tv_rem_clik);
                this.totalDownloads = (TextView) inflate.findViewById(R.id.tv_tot_dwn);
                this.remainingDownloads = (TextView) inflate.findViewById(R.id.tv_rem_dwn);
                this.startButton = (Button) inflate.findViewById(R.id.btn_start);
                this.bottomAdLayout = (LinearLayout) inflate.findViewById(R.id.lly_bottom_ad);
                this.topAdLayout = (LinearLayout) inflate.findViewById(R.id.lly_top_ads);
                Context requireContext = requireContext();
                // The dialog is created before the block check, because sendAssignmentRequest
                // shows it and fails without it.
                this.progressDialog = new ProgressDialog(requireContext);
                ProgressDialog progressDialog = this.progressDialog;
                if (progressDialog != null) {
                    progressDialog.setMessage("Please wait...");
                    ProgressDialog progressDialog2 = this.progressDialog;
                    if (progressDialog2 != null) {
                        progressDialog2.setIndeterminate(true);
                        ProgressDialog progressDialog3 = this.progressDialog;
                        if (progressDialog3 != null) {
                            // A non-cancelable dialog cannot be closed by the back key or an
                            // outside touch, so only code can dismiss it once the request is sent.
                            progressDialog3.setCancelable(false);
                            Activity activity3 = getActivity();
                            if (activity3 != null) {
                                activity3.runOnUiThread(NoOpRunnable.INSTANCE);
                                AppHelper appHelper = AppHelper.INSTANCE;
                                Button button = this.startButton;
                                if (button != null) {
                                    Context requireContext2 = requireContext();
                                    appHelper.applyFont(button, requireContext2);
                                    AppHelper appHelper2 = AppHelper.INSTANCE;
                                    FragmentActivity activity4 = getActivity();
                                    if (activity4 != null) {
                                        // When offline, an error toast is shown and no request is
                                        // sent. The banners and button listener are still set up
                                        // below.
                                        if (appHelper2.isNetworkAvailable(activity4)) {
                                            LoginState loginState = this.prefs;
                                            if (loginState != null) {
                                                // Nothing is sent once the block flag is set. When
                                                // the block check says so, only the flag is set.
                                                // Otherwise sendAssignmentRequest runs, so the
                                                // request goes out only while both checks are false,
                                                // and the dialog must exist by then.
                                                if (!loginState.isRestricted()) {
                                                    // A true result only stores the block in prefs
                                                    // without sending. Later views then stop at the
                                                    // isRestricted check above.
                                                    if (AppHelper.INSTANCE.isRestricted()) {
                                                        LoginState loginState2 = this.prefs;
                                                        if (loginState2 != null) {
                                                            loginState2.setRestricted(true);
                                                        } else {
                                                            throw new NullPointerException();
                                                        }
                                                    } else {
                                                        sendAssignmentRequest();
                                                    }
                                                }
                                            } else {
                                                throw new NullPointerException();
                                            }
                                        } else {
                                            FragmentActivity activity5 = getActivity();
                                            if (activity5 != null) {
                                                Toasty.error(activity5, "No internet connection", Toast.LENGTH_SHORT, true).show();
                                            } else {
                                                throw new NullPointerException();
                                            }
                                        }
                                        // The banners load after the request is queued and
                                        // whatever the network or block state is.
                                        AppHelper appHelper3 = AppHelper.INSTANCE;
                                        Context requireContext3 = requireContext();
                                        LinearLayout linearLayout = this.bottomAdLayout;
                                        if (linearLayout != null) {
                                            appHelper3.loadBannerAd(requireContext3, linearLayout, AppHelper.INSTANCE.getAdUnitId());
                                            AppHelper appHelper4 = AppHelper.INSTANCE;
                                            Context requireContext4 = requireContext();
                                            LinearLayout linearLayout2 = this.topAdLayout;
                                            if (linearLayout2 != null) {
                                                appHelper4.loadBannerAd(requireContext4, linearLayout2, AppHelper.INSTANCE.getAdUnitId());
                                                Button button2 = this.startButton;
                                                if (button2 != null) {
                                                    // The click listener gets this fragment, so it can
                                                    // reach its state.
                                                    button2.setOnClickListener(new OpenActivityListener(this));
                                                    return inflate;
                                                }
                                                throw new NullPointerException();
                                            }
                                            throw new NullPointerException();
                                        }
                                        throw new NullPointerException();
                                    }
                                    throw new NullPointerException();
                                }
                                throw new NullPointerException();
                            }
                            throw new NullPointerException();
                        }
                        throw new NullPointerException();
                    }
                    throw new NullPointerException();
                }
                throw new NullPointerException();
            }
            throw new NullPointerException();
        }
        throw new NullPointerException();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    /**
     * Native methods. uri and uri1 supply the middle of the assignment URL in
     * sendAssignmentRequest.
     */
    public final native String token();

    public final native String uri();

    public final native String uri1();
}
