package com.bumptech.glide.manager;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Stand-in for Glide's RequestManagerRetriever: a(activity) gives the activity's request manager. */
public class RequestManagerRetriever {
    public final Glide a;

    public RequestManagerRetriever(Glide a) {
        this.a = a;
    }

    public RequestManager a(Activity activity) {
        return new RequestManager(a, activity);
    }
}
