// Replacement for OkGo: request builders that run synchronously on one shared okhttp3 client.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.BodyRequest;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();
    private OkHttpClient client;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Builds the shared client. */
    public OkGo init(Application app) {
        client = new OkHttpClient();
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        if (client == null) {
            throw new IllegalStateException("call OkGo.getInstance().init(application) first");
        }
        return client;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> BodyRequest<T> post(String url) {
        return new BodyRequest<>("POST", url);
    }

    public static <T> BodyRequest<T> put(String url) {
        return new BodyRequest<>("PUT", url);
    }

    /** Cancels the running calls made with this tag. */
    public void cancelTag(Object tag) {
        // Only running calls are checked; OkGo also cancels queued calls, though the synchronous
        // calls made here never wait in the queue.
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
