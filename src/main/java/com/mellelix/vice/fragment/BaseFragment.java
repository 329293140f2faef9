package com.mellelix.vice.fragment;

import android.support.v4.app.Fragment;

import com.mellelix.vice.helper.AppHelper;

import retrofit2.Retrofit;
import futr.twnt.api.ApiInterface;

public class BaseFragment extends Fragment {
    // Builds the API client against the configured base URL.
    public final ApiInterface createApi() {
        // A new client is built on every call; callers do not share one instance.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(AppHelper.INSTANCE.getBaseUrl());
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        return builder.build().create(ApiInterface.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    // Subclasses override this to clear their own view cache.
    public void clearCache() {
        // throw null raises NullPointerException, so every subclass must override this or
        // onDestroyView crashes.
        throw null;
    }
}
