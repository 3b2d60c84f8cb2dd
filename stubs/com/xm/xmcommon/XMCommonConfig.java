// Stand-in for the XM common SDK's config (com.xm.xmcommon.XMCommonConfig): holds what the app
// passes to XMCommonManager.preInit.
package com.xm.xmcommon;

import com.xm.xmcommon.interfaces.IAttributionInfoListener;

public class XMCommonConfig {
    String appTypeId;
    String appQid;
    IAttributionInfoListener attributionInfoListener;
    boolean test;

    public String getAppTypeId() { return appTypeId; }
    public String getAppQid() { return appQid; }
    public IAttributionInfoListener getAttributionInfoListener() { return attributionInfoListener; }
    public boolean isTest() { return test; }

    public static class Builder {
        private final XMCommonConfig config = new XMCommonConfig();

        public Builder setAppTypeId(String appTypeId) { config.appTypeId = appTypeId; return this; }
        public Builder setAppQid(String appQid) { config.appQid = appQid; return this; }
        public Builder setAttributionInfoListener(IAttributionInfoListener l) { config.attributionInfoListener = l; return this; }
        public Builder setTest(boolean test) { config.test = test; return this; }
        public XMCommonConfig build() { return config; }
    }
}
