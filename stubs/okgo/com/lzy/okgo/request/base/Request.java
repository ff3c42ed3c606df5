// Replacement for OkGo's request base: collects params and a tag, then runs the call on OkGo's client.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    /** A null value is left out; a repeated key replaces the earlier value. */
    public R params(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public Response execute() throws IOException {
        okhttp3.Request request = generateRequest().tag(tag).build();
        return OkGo.getInstance().getOkHttpClient().newCall(request).execute();
    }

    protected abstract okhttp3.Request.Builder generateRequest();
}
