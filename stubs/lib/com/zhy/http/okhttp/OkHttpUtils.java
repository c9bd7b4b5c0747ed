// Stand-in for okhttputils 2.0's com.zhy.http.okhttp.OkHttpUtils, written for this project, with
// only what a caller needs to send a request (the app's fadada.FaddApi):
//   OkHttpUtils.post().url(u).addParams(k, v).addHeader(k, v).build().execute(callback)
// post() sends the params as a form. The call runs on OkHttp 2 in the background; the callback
// runs on the Android main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only form POST requests can be built here, whereas the library's OkHttpUtils also offers get(),
 * postString() and postFile() builders.
 */
public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static RequestBuilder post() {
        return new RequestBuilder();
    }

    public static final class RequestBuilder {
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, String> headers = new LinkedHashMap<>();

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder addParams(String key, String value) {
            params.put(key, value == null ? "" : value);
            return this;
        }

        public RequestBuilder addHeader(String key, String value) {
            headers.put(key, value == null ? "" : value);
            return this;
        }

        public RequestCall build() {
            return new RequestCall(this);
        }

        private Request toRequest() {
            HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
            if (parsed == null) throw new IllegalArgumentException("bad url: " + url);
            FormEncodingBuilder form = new FormEncodingBuilder();
            for (Map.Entry<String, String> p : params.entrySet()) form.add(p.getKey(), p.getValue());
            Request.Builder request = new Request.Builder().url(parsed).post(form.build());
            for (Map.Entry<String, String> h : headers.entrySet()) request.addHeader(h.getKey(), h.getValue());
            return request.build();
        }
    }

    public static final class RequestCall {
        private final RequestBuilder builder;

        RequestCall(RequestBuilder builder) {
            this.builder = builder;
        }

        /**
         * The library also calls the callback's onBefore and onAfter around the request; this stub
         * calls only onError or onResponse, each posted to the main thread.
         */
        public void execute(final StringCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            final Request request;
            try {
                request = builder.toRequest();
            } catch (final RuntimeException e) {
                main.post(() -> callback.onError(null, e));
                return;
            }
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request failed, final IOException e) {
                    main.post(() -> callback.onError(request, e));
                }

                @Override
                public void onResponse(Response response) {
                    try {
                        final String body = response.body().string();
                        if (response.isSuccessful()) {
                            main.post(() -> callback.onResponse(body));
                        } else {
                            main.post(() -> callback.onError(request,
                                    new IOException("HTTP " + response.code() + " " + body)));
                        }
                    } catch (final IOException e) {
                        main.post(() -> callback.onError(request, e));
                    }
                }
            });
        }
    }
}
