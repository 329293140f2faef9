/*
 * Retrofit callback for the news request that either fills the news activity's list or signs the
 * user out. A reply with no flag, code 200 and a body rebuilds the item list held by NewsActivity
 * and attaches a NewsAdapter over it to the activity's ListView. A flag of "01", in any case,
 * clears the session and sends the user to SignINActivity; any other flag is ignored. On failure,
 * a toast appears only when the error text matches the unreachable-network message.
 */
package com.mellelix.vice.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Toast;

import com.mellelix.vice.R;
import com.mellelix.vice.helper.SessionHelper;

import java.util.List;

import futr.twnt.adapter.NewsAdapter;
import futr.twnt.model.NewsItem;
import es.dmoral.toasty.Toasty;

public final class NewsResponseCallback implements retrofit2.Callback<NewsItem> {
    final NewsActivity activity;

    NewsResponseCallback(NewsActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onResponse(retrofit2.Call<NewsItem> call, retrofit2.Response<NewsItem> response) {
        // A null body and a body whose flag is null both take the list branch below.
        String flag = response.body() == null ? null : response.body().getFlag();
        if (flag == null) {
            try {
                // Non-200 codes return before the list is cleared, so the old items stay. A 200
                // with a null body clears the list, then fails at getInfoList, and the catch ends
                // the method.
                if (response.code() != 200) {
                    return;
                }
                NewsActivity.getNewsItems(activity).clear();
                NewsItem newsResponse = response.body();
                int i = 0;
                List<NewsItem.NewsInfo> infoList = newsResponse.getInfoList();

                // Each pass adds one new NewsItem that holds the whole info list, then sets a
                // fresh adapter; for 3 entries the list ends with 3 items and the adapter is set 3
                // times, the last covering all of them.
                for (int size = infoList.size(); i < size; ++i) {
                    NewsItem item = new NewsItem();
                    item.setInfoList(infoList);
                    NewsActivity.getNewsItems(activity).add(item);
                    if (activity != null) {
                        NewsAdapter adapter = new NewsAdapter(this.activity, R.layout.row_notification1, NewsActivity.getNewsItems(activity));
                        ListView listView = NewsActivity.getListView(activity);

                        listView.setAdapter(adapter);
                    }
                }
            } catch (Exception e) {
                return;
            }
        } else {
            // The comparison ignores case; on "01" the session is cleared before SignINActivity
            // starts with CLEAR_TOP and NEW_TASK, and this activity is finished.
            if (kotlin.text.StringsKt.equals(flag, "01", true)) {
                Toasty.error(activity, "Somthing went wrong", Toast.LENGTH_SHORT, true).show();
                SessionHelper session = NewsActivity.getSession(activity);

                session.clearSession();
                Intent intent = new Intent(activity, SignINActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
        }

    }

    @Override
    public void onFailure(retrofit2.Call<NewsItem> call, Throwable t) {
        call.cancel();
        // The throwable's full toString, class name included, must equal this text ignoring case;
        // any other failure shows nothing.
        if (kotlin.text.StringsKt.equals(t.toString(), "java.net.SocketException: Network is unreachable", true)) {
            Toasty.error(activity, "Network is Unrechable", Toast.LENGTH_SHORT, true).show();
        }

    }
}
