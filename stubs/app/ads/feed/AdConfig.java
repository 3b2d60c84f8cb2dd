// Stand-in for the juhe aggregator SDK: the SDK config (app id) given to AdSdk.init.
package app.ads.feed;

public class AdConfig {
    private final String appId;

    private AdConfig(Builder builder) {
        this.appId = builder.appId;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
