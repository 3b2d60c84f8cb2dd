package sdk.ads.core.lib.net.http;

/**
 * Outcome of a {@link Request}: the parsed result on success, else the error.
 */
public class Response<T> {

    public final T result;

    public final int statusCode;

    public final Exception error;

    private Response(T result, int statusCode, Exception error) {
        this.result = result;
        this.statusCode = statusCode;
        this.error = error;
    }

    public static <T> Response<T> success(T result, int statusCode) {
        return new Response<>(result, statusCode, null);
    }

    public static <T> Response<T> error(int statusCode, Exception error) {
        return new Response<>(null, statusCode, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    /**
     * Called on the main thread when the request finishes.
     */
    public interface ResponseCallback<T> {

        void onSuccess(Response<T> response);

        void onError(Response<T> response);
    }
}
