// Stand-in for the WeChat OpenSDK's mini-program launch request
// (com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram.Req).
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {
    public static final int COMMAND_LAUNCH_WX_MINIPROGRAM = 19;

    /**
     * This Req has no checkArgs, so an empty userName is not rejected as the real Req rejects it.
     */
    public static final class Req extends BaseReq {
        public static final int MINIPROGRAM_TYPE_RELEASE = 0;
        public static final int MINIPROGRAM_TYPE_TEST = 1;
        public static final int MINIPROGRAM_TYPE_PREVIEW = 2;

        public String userName;
        public String path = "";
        public int miniprogramType = MINIPROGRAM_TYPE_RELEASE;

        @Override
        public int getType() { return COMMAND_LAUNCH_WX_MINIPROGRAM; }
    }
}
