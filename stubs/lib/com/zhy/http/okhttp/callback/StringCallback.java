// Stand-in for okhttputils 2.0's com.zhy.http.okhttp.callback.StringCallback (the OkHttp 2 era
// signatures), written for this project, with only the members the app calls. OkHttpUtils calls
// one of the two on the main thread.
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;

public abstract class StringCallback {
    /** The request could not be built or sent, or the answer was not a 2xx. */
    public abstract void onError(Request request, Exception e);

    /** The body of a 2xx answer. */
    public abstract void onResponse(String response);
}
