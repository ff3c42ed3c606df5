/*
 * Static entry points that forward every call to the Glide singleton, so callers can use GlideApp
 * in place of Glide. The with overloads pick the request scope from a Context, Activity,
 * FragmentActivity, framework or support Fragment, or View. Each then casts the request manager
 * Glide returns to GlideRequests; the cast holds only when Glide is set up to hand out
 * GlideRequests, otherwise it throws ClassCastException. The init and tearDown methods replace or
 * reset the singleton and are marked for test use only.
 */
package com.belneto.zhongpai.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.io.File;

public final class GlideApp {
    /**
     * Private constructor: the class holds only static forwarding methods and is never
     * instantiated.
     */
    private GlideApp() { }


    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        return com.bumptech.glide.Glide.getPhotoCacheDir(context);
    }


    /**
     * Same as the one-argument form but names the cache subdirectory; a null result is passed
     * straight through to the caller.
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context,
            @NonNull String cacheName) {
        return com.bumptech.glide.Glide.getPhotoCacheDir(context, cacheName);
    }


    @NonNull
    public static com.bumptech.glide.Glide get(@NonNull Context context) {
        return com.bumptech.glide.Glide.get(context);
    }


    /**
     * Deprecated form that installs a prebuilt Glide instance as the singleton; the Context and
     * GlideBuilder form below builds one instead.
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(com.bumptech.glide.Glide glide) {
        com.bumptech.glide.Glide.init(glide);
    }


    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder builder) {
        com.bumptech.glide.Glide.init(context, builder);
    }


    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        com.bumptech.glide.Glide.tearDown();
    }


    /**
     * Scope follows the argument: an application Context ties requests to the app's lifetime,
     * while the Activity, Fragment and View overloads tie them to that component so its loads stop
     * with it.
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) com.bumptech.glide.Glide.with(context);
    }


    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) com.bumptech.glide.Glide.with(activity);
    }


    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) com.bumptech.glide.Glide.with(activity);
    }


    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) com.bumptech.glide.Glide.with(fragment);
    }


    @NonNull
    public static GlideRequests with(@NonNull android.support.v4.app.Fragment fragment) {
        return (GlideRequests) com.bumptech.glide.Glide.with(fragment);
    }


    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) com.bumptech.glide.Glide.with(view);
    }
}
