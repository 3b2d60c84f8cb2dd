/*
 * Video playback settings for ads that offer getters only and are created only through the nested
 * Builder, since the constructor is private. build copies every Builder field into a fresh
 * instance, and Builder(VideoSettings) copies all eleven back, so new Builder(s).build() yields an
 * equal-valued copy that can be changed without touching s. DEFAULT holds an untouched Builder's
 * values. The three policy interfaces name the values 0 to 2 for the int settings.
 */
package app.ads.feed;

/**
 * 视频播放配置
 */

public final class VideoSettings {

    /**
     * Mutable, chainable builder; each setter stores its value unchecked and returns this.
     * Defaults: play policy, render mode and auto-play policy 1; muted, progress bar and cover
     * image on; detail page, user control and bdQianTiePianAd off; both durations 0.
     */
    public static final class Builder {
        private int videoPlayPolicy = PlayPolicy.PLAY_POLICY_1;
        private int containerRender = RenderMode.RENDER_MODE_1;
        private int autoPlayPolicy = AutoPlayPolicy.AUTO_PLAY_POLICY_1;
        private boolean autoPlayMuted = true;
        private boolean needProgressBar = true;
        private boolean needCoverImage = true;
        private boolean enableDetailPage = false;
        private boolean enableUserControl = false;
        private boolean bdQianTiePianAd = false;
        /**
         * Stored as given, with no range check against minVideoDuration; 0 unless set.
         */
        private int maxVideoDuration;
        private int minVideoDuration;

        public Builder() {
        }

        /**
         * Each call makes a new instance, so one builder can produce several settings objects, and
         * later setter calls do not alter instances already built.
         */
        public VideoSettings build() {
            VideoSettings videoSettings = new VideoSettings();
            videoSettings.autoPlayPolicy = autoPlayPolicy;
            videoSettings.videoPlayPolicy = videoPlayPolicy;
            videoSettings.containerRender = containerRender;
            videoSettings.autoPlayMuted = autoPlayMuted;
            videoSettings.maxVideoDuration = maxVideoDuration;
            videoSettings.minVideoDuration = minVideoDuration;
            videoSettings.needCoverImage = needCoverImage;
            videoSettings.needProgressBar = needProgressBar;
            videoSettings.enableDetailPage = enableDetailPage;
            videoSettings.enableUserControl = enableUserControl;
            videoSettings.bdQianTiePianAd = bdQianTiePianAd;
            return videoSettings;
        }

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            this.autoPlayMuted = autoPlayMuted;
            return this;
        }

        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            this.autoPlayPolicy = autoPlayPolicy;
            return this;
        }

        public Builder setBdQianTiePianAd(boolean bdQianTiePianAd) {
            this.bdQianTiePianAd = bdQianTiePianAd;
            return this;
        }

        public Builder setContainerRender(int containerRender) {
            this.containerRender = containerRender;
            return this;
        }

        public Builder setEnableDetailPage(boolean enableDetailPage) {
            this.enableDetailPage = enableDetailPage;
            return this;
        }

        public Builder setEnableUserControl(boolean enableUserControl) {
            this.enableUserControl = enableUserControl;
            return this;
        }

        public Builder setMaxVideoDuration(int maxVideoDuration) {
            this.maxVideoDuration = maxVideoDuration;
            return this;
        }

        public Builder setMinVideoDuration(int minVideoDuration) {
            this.minVideoDuration = minVideoDuration;
            return this;
        }

        public Builder setNeedCoverImage(boolean needCoverImage) {
            this.needCoverImage = needCoverImage;
            return this;
        }

        public Builder setNeedProgressBar(boolean needProgressBar) {
            this.needProgressBar = needProgressBar;
            return this;
        }

        public Builder setVideoPlayPolicy(int videoPlayPolicy) {
            this.videoPlayPolicy = videoPlayPolicy;
            return this;
        }

        /**
         * Copies all eleven fields, including enableUserControl, so a copy keeps a true value
         * instead of falling back to the builder's false default.
         */
        public Builder(VideoSettings videoSettings) {
            videoPlayPolicy = videoSettings.getVideoPlayPolicy();
            containerRender = videoSettings.getContainerRender();
            autoPlayPolicy = videoSettings.getAutoPlayPolicy();
            autoPlayMuted = videoSettings.isAutoPlayMuted();
            maxVideoDuration = videoSettings.getMaxVideoDuration();
            minVideoDuration = videoSettings.getMinVideoDuration();
            needProgressBar = videoSettings.isNeedProgressBar();
            needCoverImage = videoSettings.isNeedCoverImage();
            enableDetailPage = videoSettings.isEnableDetailPage();
            enableUserControl = videoSettings.isEnableUserControl();
            bdQianTiePianAd = videoSettings.isBdQianTiePianAd();
        }
    }

    /**
     * Setters accept any int, not only these three values.
     */
    public interface PlayPolicy {
        public static final int PLAY_POLICY_0 = 0, PLAY_POLICY_1 = 1, PLAY_POLICY_2 = 2;
    }

    public interface RenderMode {
        public static final int RENDER_MODE_0 = 0, RENDER_MODE_1 = 1, RENDER_MODE_2 = 2;
    }

    public interface AutoPlayPolicy {
        public static final int AUTO_PLAY_POLICY_0 = 0, AUTO_PLAY_POLICY_1 = 1, AUTO_PLAY_POLICY_2 = 2;
    }

    /**
     * Built at class initialization from the builder defaults, so for example getAutoPlayPolicy()
     * returns 1 and isAutoPlayMuted() returns true.
     */
    public static VideoSettings DEFAULT = new Builder().build();

    private VideoSettings() {
    }

    private int videoPlayPolicy;
    private int containerRender;

    public int getContainerRender() {
        return containerRender;
    }

    private int autoPlayPolicy;
    private boolean autoPlayMuted;
    private boolean needProgressBar;
    private boolean needCoverImage;
    private int maxVideoDuration;
    private int minVideoDuration;
    private boolean enableDetailPage;
    /**
     * The true initializer never reaches callers: build always overwrites it with the builder's
     * value, which is false unless setEnableUserControl(true) was called.
     */
    private boolean enableUserControl = true;
    private boolean bdQianTiePianAd = false;

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public int getMaxVideoDuration() {
        return maxVideoDuration;
    }

    public int getMinVideoDuration() {
        return minVideoDuration;
    }

    public int getVideoPlayPolicy() {
        return videoPlayPolicy;
    }

    public boolean isAutoPlayMuted() {
        return autoPlayMuted;
    }

    public boolean isBdQianTiePianAd() {
        return bdQianTiePianAd;
    }

    public boolean isEnableDetailPage() {
        return enableDetailPage;
    }

    public boolean isEnableUserControl() {
        return enableUserControl;
    }

    public boolean isNeedCoverImage() {
        return needCoverImage;
    }

    public boolean isNeedProgressBar() {
        return needProgressBar;
    }

    @Override
    public String toString() {
        // The bdQianTiePianAd field is printed under the key bdIsQianTiePianAd, so logs must be
        // searched for that spelling.
        return "VideoSettings{" +
                "maxVideoDuration=" + maxVideoDuration +
                ", minVideoDuration=" + minVideoDuration +
                ", videoPlayPolicy=" + videoPlayPolicy +
                ", containerRender=" + containerRender +
                ", autoPlayPolicy=" + autoPlayPolicy +
                ", autoPlayMuted=" + autoPlayMuted +
                ", needProgressBar=" + needProgressBar +
                ", needCoverImage=" + needCoverImage +
                ", enableDetailPage=" + enableDetailPage +
                ", enableUserControl=" + enableUserControl +
                ", bdIsQianTiePianAd=" + bdQianTiePianAd +
                "}";
    }
}
