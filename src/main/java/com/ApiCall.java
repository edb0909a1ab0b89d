/*
 * Runs one HTTP request against the configured base URL and hands back the response body, either
 * synchronously through run or via enqueue, which runs it on a shared background pool and posts
 * the result or error to the main thread. run records the request in every interceptor buffer and,
 * when a log client is set, a request-to-response line, before it throws or returns. Any status
 * outside 2xx, and any I/O error, reaches the caller as an IOException.
 */
package com;

import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ApiCall {
    public interface Callback {
        void onResponse(String body);

        void onFailure(Exception e);
    }

    /**
     * Daemon threads, so pending calls never keep the process alive; the cached pool reuses idle
     * threads and creates new ones as calls pile up.
     */
    static final Executor executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    });
    final ApiClientBuilder config;
    final String method, url, body;

    ApiCall(ApiClientBuilder config, String method, String path, String body) {
        this.config = config;
        this.method = method;
        // The builder always ends baseUrl with "/", so paths are given without a leading slash,
        // e.g. "register".
        this.url = config.baseUrl + path;
        this.body = body;
    }

    public void enqueue(Callback cb) {
        // Created on the calling thread but bound to the main looper, so both callbacks always run
        // on the main thread, whichever thread called enqueue.
        Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try {
                String res = run();
                main.post(() -> cb.onResponse(res));
            } catch (Exception e) {
                main.post(() -> cb.onFailure(e));
            }
        });
    }

    String run() throws IOException {
        String req = method + " " + url + (body == null ? "" : " " + body), res;
        int code = 0;
        IOException err = null;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(15000);
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                c.getOutputStream().write(body.getBytes("UTF-8"));
            }
            code = c.getResponseCode();
            // Status 400 and above expose the body through the error stream, which can be null,
            // hence the empty-string fallback on the next line.
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            res = in == null ? "" : new String(in.readAllBytes(), "UTF-8");
        } catch (IOException e) {
            // The failure is kept rather than thrown at once so the request is still logged; code
            // stays 0, giving a log line such as "GET url -> 0 java.net.SocketTimeoutException".
            res = (err = e).toString();
        }
        for (RequestInterceptor i : config.interceptors) i.buffer.add(req);
        if (config.client != null) config.client.buffer.lines.add(req + " -> " + code + " " + res);
        if (err != null) throw err;
        // Integer division checks the class: 204 gives 2 and passes, while 302 gives 3 and throws
        // "HTTP 302 <body>" after being logged.
        if (code / 100 != 2) throw new IOException("HTTP " + code + " " + res);
        return res;
    }
}
