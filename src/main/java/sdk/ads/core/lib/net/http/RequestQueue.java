/*
 * Sends HTTP requests through one shared instance. add hands each request to a pool of four worker
 * threads, perform runs the HttpURLConnection, and the Response is posted back to the main looper
 * for the request's deliver method. Parameters are form-encoded once: into the URL for GET, or
 * into the body for POST. Any failure, including a non-2xx status, becomes an error Response
 * rather than a thrown exception.
 */
package sdk.ads.core.lib.net.http;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests on a small thread pool and delivers their responses on the main thread.
 */
public class RequestQueue {

    /**
     * Volatile so that the double-checked locking in getInstance shows other threads a fully built
     * instance.
     */
    private static volatile RequestQueue instance;

    private final Context context;

    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RequestQueue(Context context) {
        this.context = context;
    }

    public static RequestQueue getInstance(Context context) {
        if (instance == null) {
            synchronized (RequestQueue.class) {
                if (instance == null) {
                    // Only the first caller's context is kept and later arguments are ignored. The
                    // application context is used whenever it is not null.
                    instance = new RequestQueue(context.getApplicationContext() != null
                            ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public <T> Request<T> add(final Request<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Cancellation is checked once, before the network call starts. A request
                // cancelled while in flight is still performed and its response still posted to
                // deliver.
                if (request.isCanceled()) {
                    return;
                }
                final Response<T> response = perform(request);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        request.deliver(response);
                    }
                });
            }
        });
        return request;
    }

    private static <T> Response<T> perform(Request<T> request) {
        HttpURLConnection conn = null;
        // Stays -1 when the failure comes before any status arrives, so a connect timeout gives
        // Response.error(-1, e).
        int code = -1;
        try {
            String query = encode(request.getParams());
            String url = request.getUrl();
            boolean post = request.getMethod() == Request.POST;
            if (!post && query.length() > 0) {
                url += (url.contains("?") ? "&" : "?") + query;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(request.getTimeout());
            conn.setReadTimeout(request.getTimeout());
            conn.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(query.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                return Response.error(code, new IOException("HTTP " + code + " for " + request.getUrl()));
            }
            byte[] body = read(conn.getInputStream());
            String charset = "UTF-8";
            String type = conn.getContentType();
            if (type != null && type.contains("charset=")) {
                // Everything after "charset=" is taken, so "text/html; charset=GBK" gives "GBK".
                // Without that marker the body is decoded as UTF-8.
                charset = type.substring(type.indexOf("charset=") + 8).trim();
            }
            return Response.success(request.parse(body, charset), code);
        } catch (Exception e) {
            // Parse errors are caught here too, so a 200 whose body fails to parse arrives as an
            // error that carries code 200.
            return Response.error(code, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String encode(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null keys are dropped and null values are sent as empty, so {a=null} encodes to
            // "a=". Pairs follow the map's iteration order.
            if (e.getKey() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(Uri.encode(e.getKey())).append('=')
                    .append(Uri.encode(e.getValue() == null ? "" : e.getValue()));
        }
        return sb.toString();
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
