/*
 * A text request that returns the map given to its constructor from getParams. RequestQueue
 * encodes that map into the query string for GET or into the body for POST, and a null or empty
 * map sends nothing.
 */
package sdk.ads.core.lib.net.toolbox;

import java.util.Map;

import sdk.ads.core.lib.net.http.Response;

/**
 * Text request with its form parameters given up front.
 */
public class StringRequest extends ParamsRequest {

    private final Map<String, String> params;

    public StringRequest(int method, String url, Map<String, String> params,
            Response.ResponseCallback<String> callback) {
        super(method, url, callback);
        this.params = params;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
