/*
 * Shows the user's history list between two banner ads. onCreateView creates the session and
 * stored login state, looks up the views, and creates the loading view. It then loads both banners
 * and, if the device is online and neither block check holds, starts loadHistory. loadHistory
 * posts the user id and saved key through BaseFragment's Retrofit client and hands the reply to
 * HistoryCallback. HistoryCallback reads and changes this fragment's list and views through the
 * static accessors below.
 */
package com.mellelix.vice.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.mellelix.vice.R;
import com.mellelix.vice.helper.AppHelper;
import com.mellelix.vice.helper.LoginState;
import com.mellelix.vice.helper.SessionHelper;
import com.roger.catloadinglibrary.CatLoadingView;

import futr.twnt.api.ApiInterface;
import futr.twnt.model.HistoryRequest;
import futr.twnt.model.HistoryResponse;

import java.util.ArrayList;
import java.util.HashMap;
import es.dmoral.toasty.Toasty;

/**
 * History screen: loads the user's history list subject to the block flag and shows ads
 * above and below it.
 */
public final class HistoryFragment extends BaseFragment {
    /**
     * clearCache empties this map when the view is destroyed. While the map is null, clearCache
     * does nothing.
     */
    private HashMap cache;
    /**
     * Backing list for the HistoryAdapter. HistoryCallback clears and refills it, and it belongs
     * to the fragment instance, so it outlives a destroyed view.
     */
    private final ArrayList<HistoryResponse> historyItems = new ArrayList<>();
    private LinearLayout bottomAdLayout;
    /**
     * Holds the stored block flag read in onCreateView and the saved key that loadHistory sends as
     * the token.
     */
    private LoginState prefs;
    /**
     * Created in onCreateView and null before then. getLoadingDialog guards every read from
     * HistoryCallback.
     */
    public CatLoadingView loadingDialog;
    /**
     * Supplies the user id for the request and the user name that HistoryCallback logs on failure.
     */
    private SessionHelper userSession;
    private ListView listView;
    private LinearLayout topAdLayout;
    private LinearLayout emptyLayout;

    /**
     * These static accessors let HistoryCallback, a separate class, read private fields. Each
     * returns the field as it is, so before onCreateView runs the views and session come back
     * null.
     */
    public static final ArrayList getHistoryItems(HistoryFragment historyFragment) {
        return historyFragment.historyItems;
    }

    public static final LinearLayout getEmptyLayout(HistoryFragment historyFragment) {
        return historyFragment.emptyLayout;
    }

    public static final ListView getListView(HistoryFragment historyFragment) {
        return historyFragment.listView;
    }

    public static final SessionHelper getUserSession(HistoryFragment historyFragment) {
        return historyFragment.userSession;
    }

    /**
     * Shows the loading view, then posts the request; HistoryCallback dismisses it on any
     * response or on failure. onCreateView must run first, because loadingDialog is created there.
     */
    private final void loadHistory() {
        CatLoadingView loadingView = this.loadingDialog;
        if (loadingView != null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // The loading view is shown before the request is built. If any of the null checks
                // below throw, it stays visible with no callback left to dismiss it.
                loadingView.show(activity.getSupportFragmentManager(), "");
                // A new Retrofit client is built on every call, with the base URL AppHelper holds
                // at that moment.
                ApiInterface api = createApi();
                HistoryRequest request = new HistoryRequest();
                SessionHelper sessionHelper2 = this.userSession;
                if (sessionHelper2 != null) {
                    request.setUserId(sessionHelper2.getUserId());
                    LoginState loginState = this.prefs;
                    if (loginState != null) {
                        request.setToken(loginState.getSavedKey());
                        // enqueue returns at once, and the reply reaches HistoryCallback later,
                        // after this method has returned.
                        api.getHistory(request).enqueue(new HistoryCallback(this));
                        return;
                    }
                    throw new NullPointerException();
                }
                throw new NullPointerException();
            }
            throw new NullPointerException();
        }
        // Mirrors a lateinit check: loadingDialog stays null until onCreateView runs.
        throw new IllegalStateException("lateinit property loadingDialog has not been initialized");
    }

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
     * HistoryCallback dismisses the loading view through this getter. It throws
     * IllegalStateException if onCreateView has not run yet.
     */
    public final CatLoadingView getLoadingDialog() {
        CatLoadingView loadingView = this.loadingDialog;
        if (loadingView != null) {
            return loadingView;
        }
        throw new IllegalStateException("lateinit property loadingDialog has not been initialized");
    }

    /**
     * Order matters here. The session, prefs and loadingDialog must be set before loadHistory
     * runs, and the list and empty layout must be set before HistoryCallback reads them. A null ad
     * layout throws NullPointerException before the network check, so no request is made in that
     * case.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_history, viewGroup, false);
        Context requireContext = requireContext();
        this.userSession = new SessionHelper(requireContext);
        Context requireContext2 = requireContext();
        this.prefs = new LoginState(requireContext2);
        this.listView = (ListView) inflate.findViewById(R.id.list_his);
        this.emptyLayout = (LinearLayout) inflate.findViewById(R.id.rl_nolist);
        this.loadingDialog = new CatLoadingView();
        this.bottomAdLayout = (LinearLayout) inflate.findViewById(R.id.lly_ad_bottom);
        this.topAdLayout = (LinearLayout) inflate.findViewById(R.id.lly_ad_top);
        AppHelper appHelper = AppHelper.INSTANCE;
        Context requireContext3 = requireContext();
        LinearLayout linearLayout = this.bottomAdLayout;
        if (linearLayout != null) {
            // Both banners load before the network check, so they are requested whether or not
            // history is fetched.
            appHelper.loadBannerAd(requireContext3, linearLayout, AppHelper.INSTANCE.getAdUnitId());
            AppHelper appHelper2 = AppHelper.INSTANCE;
            Context requireContext4 = requireContext();
            LinearLayout linearLayout2 = this.topAdLayout;
            if (linearLayout2 != null) {
                appHelper2.loadBannerAd(requireContext4, linearLayout2, AppHelper.INSTANCE.getAdUnitId());
                AppHelper appHelper3 = AppHelper.INSTANCE;
                Context requireContext5 = requireContext();
                // When offline, only a toast is shown. The loading view is never shown and no
                // request is queued.
                if (appHelper3.isNetworkAvailable(requireContext5)) {
                    LoginState loginState = this.prefs;
                    if (loginState != null) {
                        // No request is made once blocked. When the block check says so, only the flag
                        // is set; otherwise loadHistory runs.
                        if (!loginState.isRestricted()) {
                            // A true result only records the block in prefs. It does not load
                            // history now, and later views are stopped at the isRestricted check
                            // above.
                            if (AppHelper.INSTANCE.isRestricted()) {
                                LoginState loginState2 = this.prefs;
                                if (loginState2 != null) {
                                    loginState2.setRestricted(true);
                                } else {
                                    throw new NullPointerException();
                                }
                            } else {
                                loadHistory();
                            }
                        }
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        Toasty.normal(activity, "No internet connection", Toast.LENGTH_LONG).show();
                    } else {
                        throw new NullPointerException();
                    }
                }
                // The inflated view is returned on both the online and offline paths.
                return inflate;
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
}
