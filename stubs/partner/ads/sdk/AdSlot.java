// Stand-in for the partner ad SDK (partner.ads.sdk): an ad request.
package partner.ads.sdk;

public class AdSlot {
    public final int adCount;
    public final String appId;
    public final String mediationId;
    public final String posId;
    public final String configKey;
    public final String gameType;
    public final String exceptConfig;
    public final int orientationType;
    public final int layoutType;
    public final String styleTag;
    public final String extraInfo;

    private AdSlot(Builder b) {
        adCount = b.adCount;
        appId = b.appId;
        mediationId = b.mediationId;
        posId = b.posId;
        configKey = b.configKey;
        gameType = b.gameType;
        exceptConfig = b.exceptConfig;
        orientationType = b.orientationType;
        layoutType = b.layoutType;
        styleTag = b.styleTag;
        extraInfo = b.extraInfo;
    }

    public static class Builder {
        private int adCount = 1;
        private String appId;
        private String mediationId;
        private String posId;
        private String configKey;
        private String gameType;
        private String exceptConfig;
        private int orientationType;
        private int layoutType;
        private String styleTag;
        private String extraInfo;

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setMediationId(String mediationId) {
            this.mediationId = mediationId;
            return this;
        }

        public Builder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public Builder setConfigKey(String configKey) {
            this.configKey = configKey;
            return this;
        }

        public Builder setGameType(String gameType) {
            this.gameType = gameType;
            return this;
        }

        public Builder setExceptConfig(String exceptConfig) {
            this.exceptConfig = exceptConfig;
            return this;
        }

        public Builder setOrientationType(int orientationType) {
            this.orientationType = orientationType;
            return this;
        }

        public Builder setLayoutType(int layoutType) {
            this.layoutType = layoutType;
            return this;
        }

        public Builder setStyleTag(String styleTag) {
            this.styleTag = styleTag;
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
