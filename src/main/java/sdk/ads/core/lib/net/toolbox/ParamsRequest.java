package sdk.ads.core.lib.net.toolbox;

import sdk.ads.core.lib.net.http.Request;
import sdk.ads.core.lib.net.http.Response;

/**
 * Request whose result is the body as text. Callers override getParams to send form parameters.
 */
public class ParamsRequest extends Request<String> {

    public ParamsRequest(int method, String url, Response.ResponseCallback<String> callback) {
        super(method, url, callback);
    }

    @Override
    protected String parse(byte[] body, String charset) throws Exception {
        return new String(body, charset);
    }
}
