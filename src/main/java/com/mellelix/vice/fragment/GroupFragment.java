/*
 * Fragment that shows a group list. onCreateView inflates the layout, looks up the list,
 * empty-state and two ad layouts, builds the session, login state and loading view, and loads a
 * banner into each ad layout. When online and not blocked, it then calls requestGroups, which
 * shows the loading view and enqueues an API call whose result goes to a NetworkCallback built
 * with this fragment. The static getters let other classes read the item list, list view, session
 * and empty layout. Those fields are set only in onCreateView, so the getters and requestGroups
 * depend on it having run.
 */
package com.mellelix.vice.fragment;

import android.content.Context;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.HashMap;
import es.dmoral.toasty.Toasty;

public final class GroupFragment extends BaseFragment {
    /** The public LoadingView */
    public com.roger.catloadinglibrary.CatLoadingView loadingView;
    private HashMap cache;
    /**
     * Final and created with the fragment, so getItems hands out this same list across view
     * recreations; onDestroyView does not clear it.
     */
    private final ArrayList<futr.twnt.model.NetworkResponse> items = new ArrayList<>();
    private ListView groupList;
    private SessionHelper session;
    private LoginState prefs;
    private LinearLayout bottomAdLayout;
    private LinearLayout topAdLayout;
    private LinearLayout emptyLayout;

    /**
     * Static accessor that takes the fragment explicitly and returns the live list rather than a
     * copy, so a caller that adds to it changes what the fragment holds.
     */
    public static final ArrayList getItems(GroupFragment fragment) {
        return fragment.items;
    }

    public static final ListView getGroupList(GroupFragment fragment) {
        return fragment.groupList;
    }

    public static final SessionHelper getSession(GroupFragment fragment) {
        return fragment.session;
    }

    public static final LinearLayout getEmptyLayout(GroupFragment fragment) {
        return fragment.emptyLayout;
    }

    /**
     * Sends the user id and user key from the session and login state. Needs session, prefs and
     * loadingView to be set first, which onCreateView does before calling this.
     */
    private final void requestGroups() {
        // The loading view is shown with an empty tag through the activity's support fragment
        // manager, so this needs the fragment attached to an activity.
        android.support.v4.app.DialogFragment loadingDialog = this.loadingView;
        android.support.v4.app.FragmentActivity activity = this.getActivity();
        loadingDialog.show(activity.getSupportFragmentManager(), "");
        futr.twnt.api.ApiInterface api = this.createApi();
        futr.twnt.model.HistoryRequest request = new futr.twnt.model.HistoryRequest();
        SessionHelper currentSession = this.session;
        // The request carries the session's user id, with the saved key as its token; both helpers
        // come from onCreateView.
        request.setUserId(currentSession.getUserId());
        LoginState state = this.prefs;
        request.setToken(state.getSavedKey());
        // enqueue runs the call asynchronously and reports back to NetworkCallback, which is given
        // this fragment so it can update its views.
        api.getGroup(request).enqueue(new NetworkCallback(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the cache is cleared when the view goes away; the item list and helper objects stay
        // in place.
        this.clearCache();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group, container, false);
        Context context = this.requireContext();
        this.prefs = new LoginState(context);
        this.groupList = (ListView) view.findViewById(R.id.lv_grp);
        this.emptyLayout = (LinearLayout) view.findViewById(R.id.rl_nolist);
        context = this.requireContext();
        this.session = new SessionHelper(context);
        this.loadingView = new com.roger.catloadinglibrary.CatLoadingView();
        this.bottomAdLayout = (LinearLayout) view.findViewById(R.id.lly_ad_bottom);
        this.topAdLayout = (LinearLayout) view.findViewById(R.id.lly_ad_top);
        AppHelper helper = AppHelper.INSTANCE;
        context = this.requireContext();
        LinearLayout adLayout = this.bottomAdLayout;
        // Both ad layouts get a banner with the same ad unit id, the bottom one first and then the
        // top.
        helper.loadBannerAd(context, adLayout, AppHelper.INSTANCE.getAdUnitId());
        helper = AppHelper.INSTANCE;
        context = this.requireContext();
        adLayout = this.topAdLayout;
        helper.loadBannerAd(context, adLayout, AppHelper.INSTANCE.getAdUnitId());
        helper = AppHelper.INSTANCE;
        context = this.requireContext();
        // When online, nothing is sent once the block flag is set. If isRestricted() is true, the
        // flag is set instead of sending.
        if (helper.isNetworkAvailable(context)) {
            LoginState state = this.prefs;
            if (!state.isRestricted()) {
                if (AppHelper.INSTANCE.isRestricted()) {
                    state = this.prefs;
                    state.setRestricted(true);
                } else {
                    this.requestGroups();
                }
            }
        } else {
            // When offline, no request is made and the loading view is never shown; only a long
            // toast appears.
            android.support.v4.app.FragmentActivity activity = this.getActivity();
            Toasty.normal(activity, "No internet connection", Toast.LENGTH_LONG).show();
        }

        return view;
    }

    @Override
    public void clearCache() {
        // The null check lets clearCache run before any cache exists.
        if (this.cache != null) {
            this.cache.clear();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns null until onCreateView has created the loading view.
     */
    public final com.roger.catloadinglibrary.CatLoadingView getLoadingView() {
        return this.loadingView;
    }

}
