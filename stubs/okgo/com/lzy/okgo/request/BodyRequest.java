// Replacement for OkGo's POST/PUT request: a form body, or multipart when a File is given.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BodyRequest<T> extends Request<T, BodyRequest<T>> {

    private final String method;
    private final Map<String, File> files = new LinkedHashMap<>();

    public BodyRequest(String method, String url) {
        super(url);
        this.method = method;
    }

    public BodyRequest<T> params(String key, File file) {
        if (file != null) {
            // A repeated key keeps only the last file in this stub, while OkGo's params keep every
            // file added under the key.
            files.put(key, file);
        }
        return this;
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder b = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                b.add(e.getKey(), e.getValue());
            }
            body = b.build();
        } else {
            MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                b.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, File> e : files.entrySet()) {
                File f = e.getValue();
                String type = URLConnection.guessContentTypeFromName(f.getName());
                b.addFormDataPart(e.getKey(), f.getName(),
                        RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), f));
            }
            body = b.build();
        }
        return new okhttp3.Request.Builder().url(url).method(method, body);
    }
}
