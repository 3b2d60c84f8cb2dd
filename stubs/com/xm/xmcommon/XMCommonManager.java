// Stand-in for the XM common SDK's manager (com.xm.xmcommon.XMCommonManager): keeps the config and
// context given to preInit, marks init, and hands attribution to the registered listener. The real
// SDK asks its attribution service; here attribute() plays that service's answer.
package com.xm.xmcommon;

import android.content.Context;

import com.xm.xmcommon.interfaces.IAttributionInfoListener;

public class XMCommonManager {
    private static final XMCommonManager INSTANCE = new XMCommonManager();

    private Context context;
    private XMCommonConfig config;
    private boolean initialized;

    public static XMCommonManager getInstance() { return INSTANCE; }

    public void preInit(Context context, XMCommonConfig config) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
    }

    public void init() { initialized = true; }

    public boolean isInitialized() { return initialized; }
    public Context getContext() { return context; }
    public XMCommonConfig getConfig() { return config; }

    /** The attribution answer: stores srcqid/srcplat and calls the app's listener. */
    public void attribute(String srcQid, String srcPlat, String info) {
        XMParam.srcqid = srcQid;
        XMParam.srcplat = srcPlat;
        IAttributionInfoListener l = config == null ? null : config.getAttributionInfoListener();
        if (l != null) l.callback(srcQid, info);
    }
}
