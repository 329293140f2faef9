package com.mellelix.vice.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mellelix.vice.R;
import com.mellelix.vice.helper.AppHelper;
import com.mellelix.vice.helper.LoginState;
import com.mellelix.vice.helper.SessionHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hosts the group list. The package-level static getters let callbacks outside this class reach
 * its list, views and session without widening field access.
 */
public final class GroupFragment extends BaseFragment {
    /** The public LoadingView */
    public com.roger.catloadinglibrary.b loadingView;
    private HashMap cache;
    private final ArrayList<futr.twnt.Z.b> items = new ArrayList<>();
    private ListView groupList;
    private SessionHelper session;
    private LoginState prefs;
    private LinearLayout bottomAdLayout;
    private LinearLayout topAdLayout;
    private LinearLayout emptyLayout;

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
     * loadingView to be set first, which onCreateView-style setup in a() does before calling this.
     */
    private final void requestGroups() {
        android.support.v4.app.f loadingDialog = this.loadingView;
        android.support.v4.app.l activity = this.d();
        loadingDialog.a(activity.e(), "");
        futr.twnt.aa.a api = this.createApi();
        futr.twnt.Z.a request = new futr.twnt.Z.a();
        SessionHelper currentSession = this.session;
        request.b(currentSession.getUserId());
        LoginState state = this.prefs;
        request.a(state.getUserKey());
        // The response goes to a NetworkCallback bound to this fragment, which reads results back
        // through the static getters.
        api.a(request).a(new NetworkCallback(this));
    }

    @Override
    public void J() {
        super.J();
        // The cache may still be null here; clearCache() checks for that.
        this.clearCache();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group, container, false);
        Context context = this.Y();
        this.prefs = new LoginState(context);
        this.groupList = (ListView) view.findViewById(R.id.lv_grp);
        this.emptyLayout = (LinearLayout) view.findViewById(R.id.rl_nolist);
        context = this.Y();
        this.session = new SessionHelper(context);
        // Must be created before requestGroups() below, which uses it straight away.
        this.loadingView = new com.roger.catloadinglibrary.b();
        this.bottomAdLayout = (LinearLayout) view.findViewById(R.id.lly_ad_bottom);
        this.topAdLayout = (LinearLayout) view.findViewById(R.id.lly_ad_top);
        AppHelper helper = AppHelper.INSTANCE;
        context = this.Y();
        // The top and bottom layouts load the same ad unit.
        LinearLayout adLayout = this.bottomAdLayout;
        helper.loadAd(context, adLayout, AppHelper.INSTANCE.getAdUnit());
        helper = AppHelper.INSTANCE;
        context = this.Y();
        adLayout = this.topAdLayout;
        helper.loadAd(context, adLayout, AppHelper.INSTANCE.getAdUnit());
        helper = AppHelper.INSTANCE;
        context = this.Y();
        // When online, nothing is sent if a request is already pending. If shouldDefer() is true,
        // the pending flag is set instead of sending.
        if (helper.isOnline(context)) {
            LoginState state = this.prefs;
            if (!state.isPending()) {
                if (AppHelper.INSTANCE.shouldDefer()) {
                    state = this.prefs;
                    state.setPending(true);
                } else {
                    this.requestGroups();
                }
            }
        } else {
            android.support.v4.app.l activity = this.d();
            futr.twnt.pa.e.a(activity, "No internet connection", 1).show();
        }

        return view;
    }

    @Override
    public void clearCache() {
        if (this.cache != null) {
            this.cache.clear();
        }

    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
    }

    public final com.roger.catloadinglibrary.b getLoadingView() {
        return this.loadingView;
    }

}
