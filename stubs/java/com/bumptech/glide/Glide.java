package com.bumptech.glide;

import android.app.Activity;

import java.util.Objects;

/** Stand-in for Glide: with(activity) gives the request manager that starts loads for the activity. */
public class Glide {
    public static RequestManager with(Activity activity) {
        Objects.requireNonNull(activity,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        return new RequestManager();
    }
}
