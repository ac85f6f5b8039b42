package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for NoHttp's RequestQueue: each request runs as real HTTP (HttpURLConnection, form
 * POST in UTF-8) on a background thread, and the listener hears onStart, then onSucceed or
 * onFailed, then onFinish, all on the main thread. Failures become NoHttp's error types: timeout
 * -> TimeoutError, unknown host -> UnKnownHostError, refused or broken connection ->
 * NetworkError, bad URL -> URLError; anything else, such as HttpURLConnection's own IOException
 * for an error status, is passed on as it is.
 */
public class RequestQueue {
    /**
     * Each request gets its own thread from an unbounded cached pool, so all requests run at once;
     * NoHttp's queue runs them on a fixed number of threads.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(what);
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Response<T> response;
                boolean succeeded;
                try {
                    @SuppressWarnings("unchecked")
                    final T body = (T) perform(request);
                    response = new Response<T>(body, null);
                    succeeded = true;
                } catch (Exception e) {
                    response = new Response<T>(null, toError(e));
                    succeeded = false;
                }
                final Response<T> result = response;
                final boolean success = succeeded;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (success) {
                                listener.onSucceed(what, result);
                            } else {
                                listener.onFailed(what, result);
                            }
                        } finally {
                            listener.onFinish(what);
                        }
                    }
                });
            }
        });
    }

    private static String perform(final Request<?> request) throws IOException {
        final StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : request.getParams().entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        final InitializationConfig config = NoHttp.getInitializeConfig();
        final HttpURLConnection connection = (HttpURLConnection) new URL(request.url()).openConnection();
        try {
            if (config != null) {
                connection.setConnectTimeout(config.getConnectionTimeout());
                connection.setReadTimeout(config.getReadTimeout());
            }
            // Parameters are sent only for POST, so a GET request goes out without them; NoHttp
            // appends a GET request's parameters to the URL as a query string.
            if (request.getRequestMethod() == RequestMethod.POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8");
                final OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            // getInputStream throws for a 4xx or 5xx status, so such answers reach onFailed here;
            // NoHttp hands them to onSucceed with their response code.
            final InputStream in = connection.getInputStream();
            final ByteArrayOutputStream body = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static Exception toError(final Exception e) {
        if (e instanceof SocketTimeoutException) {
            return new TimeoutError(e.getMessage());
        } else if (e instanceof UnknownHostException) {
            return new UnKnownHostError(e.getMessage());
        } else if (e instanceof MalformedURLException || e instanceof IllegalArgumentException) {
            return new URLError(e.getMessage());
        } else if (e instanceof SocketException) {
            return new NetworkError(e.getMessage());
        }
        return e;
    }
}
