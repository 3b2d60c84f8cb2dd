// Stand-in for the WeChat OpenSDK's factory (com.tencent.mm.opensdk.openapi.WXAPIFactory). The real
// SDK hands requests to the WeChat app on the phone; this one plays WeChat: an auth request
// (SendAuth.Req) is answered the way WeChat answers it, with an Intent to the app's
// "<package>.wxapi.WXEntryActivity" carrying a SendAuth.Resp whose code is derived from the app id
// and the request's state; handleIntent reads it back and calls the handler's onResp. Other
// requests (mini programs) are recorded in sentRequests.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXAPIFactory {
    public static final List<BaseReq> sentRequests = new CopyOnWriteArrayList<>();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context, appId);
    }

    /** The auth code WeChat would issue for this app id and request state. */
    public static String authCode(String appId, String state) {
        try {
            StringBuilder sb = new StringBuilder();
            byte[] d = MessageDigest.getInstance("SHA-256").digest((appId + "|" + state).getBytes("UTF-8"));
            for (int i = 0; i < 16; i++) sb.append(String.format("%02x", d[i]));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String id) {
            if (id != null) appId = id;
            return appId != null;
        }

        @Override
        public void unregisterApp() {
        }

        @Override
        public boolean isWXAppInstalled() { return true; }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null) return false;
            sentRequests.add(req);
            if (!(req instanceof SendAuth.Req)) return true;
            SendAuth.Req auth = (SendAuth.Req) req;
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.transaction = req.transaction;
            resp.state = auth.state;
            resp.code = authCode(appId, auth.state);
            resp.lang = "zh_CN";
            resp.country = "CN";
            Bundle b = new Bundle();
            resp.toBundle(b);
            String pkg = context.getPackageName();
            Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity").putExtras(b);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (RuntimeException e) {
                return false;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle b = intent == null ? null : intent.getExtras();
            if (b == null || handler == null || !b.containsKey("_wxapi_command_type")) return false;
            if (b.getInt("_wxapi_command_type") != SendAuth.COMMAND_SENDAUTH) return false;
            handler.onResp(new SendAuth.Resp(b));
            return true;
        }
    }
}
