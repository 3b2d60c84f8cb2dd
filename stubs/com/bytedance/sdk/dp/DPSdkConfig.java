// Stand-in for the ByteDance DP content SDK (com.bytedance.sdk.dp): init configuration.
package com.bytedance.sdk.dp;

public class DPSdkConfig {
    public interface InitListener {
        void onInitComplete(boolean success);
    }

    final boolean debug;
    final InitListener initListener;

    private DPSdkConfig(Builder b) {
        debug = b.debug;
        initListener = b.initListener;
    }

    public static class Builder {
        private boolean debug;
        private InitListener initListener;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder initListener(InitListener listener) {
            this.initListener = listener;
            return this;
        }

        public DPSdkConfig build() {
            return new DPSdkConfig(this);
        }
    }
}
