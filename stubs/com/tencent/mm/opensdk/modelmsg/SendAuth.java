// Stand-in for the WeChat OpenSDK's OAuth login messages (com.tencent.mm.opensdk.modelmsg.SendAuth):
// Req carries scope and state; Resp carries the auth code and the state back.
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {
    public static final int COMMAND_SENDAUTH = 1;

    private SendAuth() {
    }

    /**
     * This Req has no checkArgs, so a null or empty scope is not rejected here as the real SDK's
     * SendAuth.Req check rejects it.
     */
    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() { return COMMAND_SENDAUTH; }
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;
        public String url;
        public String lang;
        public String country;

        public Resp() {
        }

        public Resp(Bundle b) { fromBundle(b); }

        @Override
        public int getType() { return COMMAND_SENDAUTH; }

        @Override
        public void toBundle(Bundle b) {
            super.toBundle(b);
            b.putString("_wxapi_sendauth_resp_token", code);
            b.putString("_wxapi_sendauth_resp_state", state);
            b.putString("_wxapi_sendauth_resp_url", url);
            b.putString("_wxapi_sendauth_resp_lang", lang);
            b.putString("_wxapi_sendauth_resp_country", country);
        }

        @Override
        public void fromBundle(Bundle b) {
            super.fromBundle(b);
            code = b.getString("_wxapi_sendauth_resp_token");
            state = b.getString("_wxapi_sendauth_resp_state");
            url = b.getString("_wxapi_sendauth_resp_url");
            lang = b.getString("_wxapi_sendauth_resp_lang");
            country = b.getString("_wxapi_sendauth_resp_country");
        }
    }
}
