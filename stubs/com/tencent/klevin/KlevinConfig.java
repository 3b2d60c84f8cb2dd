// Stand-in for the Klevin ad SDK (com.tencent.klevin): the init configuration, holding the app id.
package com.tencent.klevin;

public class KlevinConfig {
    private final String appId;

    private KlevinConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public KlevinConfig build() {
            return new KlevinConfig(appId);
        }
    }
}
