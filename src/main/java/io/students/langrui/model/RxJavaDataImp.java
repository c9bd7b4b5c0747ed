package io.students.langrui.model;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the app's requests. The key "Authorization" goes into the request headers from whichever
 * map holds it; every other non-null entry is a query parameter (GET) or a form field (POST).
 * The body is read on an io thread and handed to the observer on the main thread.
 * <p>
 * When the system property {@value #SERVER} is set (e.g. "http://127.0.0.1:8080"), it replaces
 * the scheme, host and port of every request, keeping path and query.
 */
public class RxJavaDataImp {

    public static final String SERVER = "langrui.server";
    private static final String UPLOAD_URL = "https://student.api.school.example/upload/file";
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    /** The url with the scheme, host and port of the {@value #SERVER} setting, when it is set. */
    public static String host(String url) {
        String server = System.getProperty(SERVER);
        HttpUrl to = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        HttpUrl from = HttpUrl.parse(url);
        if (to == null || from == null) {
            return url;
        }
        return from.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    public void getData(String url, Observer<ResponseBody> observer) {
        get(url, null, null, observer);
    }

    public void getData(String url, Map<String, Object> params, Observer<ResponseBody> observer) {
        get(url, params, null, observer);
    }

    public void getData(String url, Map<String, Object> head, Map<String, Object> params, Observer<ResponseBody> observer) {
        get(url, head, params, observer);
    }

    public void getDatas(String url, Map<String, Object> head, Observer<ResponseBody> observer) {
        get(url, head, null, observer);
    }

    public void postData(String url, Map<String, Object> head, Map<String, Object> params, Observer<ResponseBody> observer) {
        post(url, head, params, observer);
    }

    public void postDatas(String url, Map<String, Object> head, Observer<ResponseBody> observer) {
        post(url, head, null, observer);
    }

    public void postDatanns(String url, Map<String, Object> params, Map<String, Object> heads, Observer<ResponseBody> observer) {
        post(url, params, heads, observer);
    }

    /** Uploads one file part; type says what the file is for. */
    public void uploadFile(String type, MultipartBody.Part part, Observer<ResponseBody> observer) {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", type).addPart(part).build();
        send(new Request.Builder().url(host(UPLOAD_URL)).post(body), observer);
    }

    private void get(String url, Map<String, Object> a, Map<String, Object> b, Observer<ResponseBody> observer) {
        HttpUrl parsed = HttpUrl.parse(host(url));
        if (parsed == null) {
            Observable.<ResponseBody>error(new IOException("bad url " + url)).subscribe(observer);
            return;
        }
        HttpUrl.Builder query = parsed.newBuilder();
        Request.Builder request = new Request.Builder();
        split(a, request, query, null);
        split(b, request, query, null);
        send(request.url(query.build()).get(), observer);
    }

    private void post(String url, Map<String, Object> a, Map<String, Object> b, Observer<ResponseBody> observer) {
        FormBody.Builder form = new FormBody.Builder();
        Request.Builder request = new Request.Builder().url(host(url));
        split(a, request, null, form);
        split(b, request, null, form);
        send(request.post(form.build()), observer);
    }

    private static void split(Map<String, Object> map, Request.Builder request, HttpUrl.Builder query, FormBody.Builder form) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, Object> e : map.entrySet()) {
            if (e.getKey() == null || e.getValue() == null) {
                continue;
            }
            String value = String.valueOf(e.getValue());
            if ("Authorization".equals(e.getKey())) {
                request.header("Authorization", value);
            } else if (query != null) {
                query.addQueryParameter(e.getKey(), value);
            } else {
                form.add(e.getKey(), value);
            }
        }
    }

    private static void send(Request.Builder request, Observer<ResponseBody> observer) {
        Request built = request.build();
        Observable.fromCallable(() -> {
            try (Response response = CLIENT.newCall(built).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + built.url().encodedPath());
                }
                ResponseBody body = response.body();
                // buffered, so that onNext can read it on the main thread
                return ResponseBody.create(body.contentType(), body.bytes());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
