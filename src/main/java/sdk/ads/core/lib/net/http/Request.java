package sdk.ads.core.lib.net.http;

import java.util.Map;

/**
 * One HTTP call run by {@link RequestQueue}. method is {@link #GET} or {@link #POST}; subclasses
 * turn the body into the result type.
 */
public abstract class Request<T> {

    public static final int GET = 0;

    public static final int POST = 1;

    private static final int DEFAULT_TIMEOUT_MS = 10000;

    private final int method;

    private final String url;

    private final Response.ResponseCallback<T> callback;

    private RetryPolicy retryPolicy;

    private volatile boolean canceled;

    public Request(int method, String url, Response.ResponseCallback<T> callback) {
        this.method = method;
        this.url = url;
        this.callback = callback;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Form parameters: the query of a GET, the body of a POST. None by default.
     */
    public Map<String, String> getParams() {
        return null;
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public int getTimeout() {
        return retryPolicy != null ? retryPolicy.getTimeout() : DEFAULT_TIMEOUT_MS;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    protected abstract T parse(byte[] body, String charset) throws Exception;

    void deliver(Response<T> response) {
        if (callback == null || canceled) {
            return;
        }
        if (response.isSuccess()) {
            callback.onSuccess(response);
        } else {
            callback.onError(response);
        }
    }
}
