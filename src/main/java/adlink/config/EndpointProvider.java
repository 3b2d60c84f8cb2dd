/*
 * Declares one lookup per remote service endpoint. Each takes a Context and returns a URL string,
 * so callers ask an implementation for an address instead of holding it themselves, and a
 * different implementation can supply other addresses.
 */
package adlink.config;

import android.content.Context;

public interface EndpointProvider {

	String adDataUrl(Context ctx);

	String triggerUrl(Context ctx);

	String finalPlayUrl(Context ctx);

	String reportUrl(Context ctx);

	String geoLocationUrl(Context ctx);

	String timeUrl(Context ctx);

	String newRequestUrl(Context ctx);

	String exterlogUrl(Context ctx);

	String hbaseUrl(Context ctx);

	String bindingUrl(Context ctx);

	String userSphereUrl(Context ctx);

	String fixAdUrl(Context ctx);

	String userDataUrl(Context ctx);

	String clickUrl(Context ctx);

	String materialUrl(Context ctx);

	String configUrl(Context ctx);

	String applistUrl(Context ctx);

	String returnUrl(Context ctx);

	String areaCodeUrl(Context ctx);

	String showUrl(Context ctx);
}
