/*
 * Builds form, multipart and GET requests, routes their address through serverUrl, and sends them
 * all through enqueue on one shared client. enqueue runs on OkHttp's worker thread. It turns a
 * non-2xx status into an IOException and lets the callback's onParseResponse read the body there.
 * It then posts either onResponse or onFailure to the main looper.
 */
package com.example.administrator.jiaoyibao.basic.net.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's requests to its backend: form posts, multipart uploads and downloads. Callbacks run
 * on the main thread. A null value in params is sent as an empty string.
 */
public class OkhttpUtil {

    /**
     * The setting: when this JVM system property holds a server address (for example
     * http://127.0.0.1:8090), every request goes there instead, keeping path, query and form.
     */
    private static final String SERVER_PROPERTY = "jiaoyibao.server";

    /**
     * A single client for every request, so they share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Fields are added in the map's iteration order. A null params sends an empty form.
     */
    public static void okHttpPost(String url, Map<String, String> params, CallBackUtil<?> callBack) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), value(entry.getValue()));
            }
        }
        enqueue(new Request.Builder().url(serverUrl(url)).post(form.build()).build(), callBack);
    }

    public static void okHttpUploadFile(String url, File file, String fileKey, String fileType,
                                        Map<String, String> params, CallBackUtil<?> callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.addFormDataPart(entry.getKey(), value(entry.getValue()));
            }
        }
        // The file part comes after all the params parts, named by file.getName() under fileKey.
        body.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse(fileType), file));
        enqueue(new Request.Builder().url(serverUrl(url)).post(body.build()).build(), callBack);
    }

    public static void okHttpDownloadFile(String url, CallBackUtil<?> callBack) {
        // What happens to the body is up to the callback. CallBackFile, for example, writes it to
        // disk.
        enqueue(new Request.Builder().url(serverUrl(url)).get().build(), callBack);
    }

    /**
     * Where a request for url really goes: url itself, or, with the setting, the same path and
     * query on the configured server.
     */
    public static HttpUrl serverUrl(String url) {
        // A malformed url makes HttpUrl.get throw here, to the caller, before anything is
        // enqueued.
        HttpUrl target = HttpUrl.get(url);
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return target;
        }
        HttpUrl base = HttpUrl.get(server);
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    private static String value(String value) {
        return value == null ? "" : value;
    }

    private static <T> void enqueue(Request request, final CallBackUtil<T> callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A 404 reaches onFailure as "HTTP 404 Not Found", so onParseResponse never
                    // sees an error page.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    // Parsing runs here, off the main thread, so reading a large body or writing a
                    // file does not block the UI. An IOException it throws also ends in onFailure.
                    final T result = callBack.onParseResponse(response);
                    onMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    // Any exception, from the status check or from parsing, is reported once
                    // through fail.
                    fail(call, e);
                } finally {
                    // The body has already been read into result by this point, so closing in
                    // finally releases the connection on success and on failure alike.
                    response.close();
                }
            }

            // Posts onFailure with the original Call to the main thread, so it can touch views.
            private void fail(final Call call, final Exception e) {
                onMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(call, e);
                    }
                });
            }
        });
    }

    /**
     * Main-looper posts run in the order they were posted, one after another, on the UI thread.
     */
    private static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
