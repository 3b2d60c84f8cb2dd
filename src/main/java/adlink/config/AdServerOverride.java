package adlink.config;

import android.content.Context;

/**
 * Points the ad services' urls at another server, given as "scheme://host[:port]" in the system
 * property toolsapp.adserver (for a local server in tests). Without it the urls stay as they are.
 */
public final class AdServerOverride implements EndpointProvider {

    public static final String PROPERTY = "toolsapp.adserver";

    private final EndpointProvider urls;

    private AdServerOverride(EndpointProvider urls) {
        this.urls = urls;
    }

    private static String server() {
        String server = System.getProperty(PROPERTY);
        return server == null || server.trim().isEmpty() ? null : server.trim();
    }

    /**
     * The url with its scheme and host replaced by the configured server; path and query stay.
     */
    public static String apply(String url) {
        String server = server();
        if (server == null || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        int path = url.indexOf('/', start + 3);
        String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        return path < 0 ? base : base + url.substring(path);
    }

    /**
     * The provider itself when no server is configured, else a provider rewriting each url of it
     * (of the fixed EndpointUrls when none is given).
     */
    public static EndpointProvider wrap(EndpointProvider urls) {
        if (server() == null) {
            return urls;
        }
        return new AdServerOverride(urls != null ? urls : new EndpointUrls());
    }

    @Override
    public String adDataUrl(Context ctx) {
        return apply(urls.adDataUrl(ctx));
    }

    @Override
    public String triggerUrl(Context ctx) {
        return apply(urls.triggerUrl(ctx));
    }

    @Override
    public String finalPlayUrl(Context ctx) {
        return apply(urls.finalPlayUrl(ctx));
    }

    @Override
    public String reportUrl(Context ctx) {
        return apply(urls.reportUrl(ctx));
    }

    @Override
    public String geoLocationUrl(Context ctx) {
        return apply(urls.geoLocationUrl(ctx));
    }

    @Override
    public String timeUrl(Context ctx) {
        return apply(urls.timeUrl(ctx));
    }

    @Override
    public String newRequestUrl(Context ctx) {
        return apply(urls.newRequestUrl(ctx));
    }

    @Override
    public String exterlogUrl(Context ctx) {
        return apply(urls.exterlogUrl(ctx));
    }

    @Override
    public String hbaseUrl(Context ctx) {
        return apply(urls.hbaseUrl(ctx));
    }

    @Override
    public String bindingUrl(Context ctx) {
        return apply(urls.bindingUrl(ctx));
    }

    @Override
    public String userSphereUrl(Context ctx) {
        return apply(urls.userSphereUrl(ctx));
    }

    @Override
    public String fixAdUrl(Context ctx) {
        return apply(urls.fixAdUrl(ctx));
    }

    @Override
    public String userDataUrl(Context ctx) {
        return apply(urls.userDataUrl(ctx));
    }

    @Override
    public String clickUrl(Context ctx) {
        return apply(urls.clickUrl(ctx));
    }

    @Override
    public String materialUrl(Context ctx) {
        return apply(urls.materialUrl(ctx));
    }

    @Override
    public String configUrl(Context ctx) {
        return apply(urls.configUrl(ctx));
    }

    @Override
    public String applistUrl(Context ctx) {
        return apply(urls.applistUrl(ctx));
    }

    @Override
    public String returnUrl(Context ctx) {
        return apply(urls.returnUrl(ctx));
    }

    @Override
    public String areaCodeUrl(Context ctx) {
        return apply(urls.areaCodeUrl(ctx));
    }

    @Override
    public String showUrl(Context ctx) {
        return apply(urls.showUrl(ctx));
    }
}
