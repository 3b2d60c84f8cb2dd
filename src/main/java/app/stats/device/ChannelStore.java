/*
 * Keeps the channel platform and qid in memory, backed by two PrefsStore keys. The constructor
 * loads both values from preferences, defaulting to empty strings. The getters return the cached
 * fields, and setChannel writes to preferences only when something changed.
 */
package app.stats.device;

import android.content.Context;
import android.text.TextUtils;

import app.sdk.config.locator.ServiceLocator;
import app.sdk.config.api.PrefsStore;
import e.y.a.a.k.core.AppStateDispatcher;

public class ChannelStore implements ChannelInfo {
    private static final String PLATFORM_PREF_KEY = "xm_vta_plat";
    private static final String QID_PREF_KEY = "xm_vta_qid";
    private final Context context;
    private String platform;
    private String qid;

    public ChannelStore(Context context) {
        this.context = context.getApplicationContext();
        PrefsStore prefs = ServiceLocator.get(PrefsStore.class);
        this.platform = prefs.getString(context, PLATFORM_PREF_KEY, "");
        this.qid = prefs.getString(context, QID_PREF_KEY, "");
    }

    @Override
    public String getQid() {
        return this.qid;
    }

    @Override
    public String getPlatform() {
        return this.platform;
    }

    @Override
    public void setChannel(String platform, String qid) {
        // TextUtils.equals is null-safe, so a repeated ("a","1") is a no-op. Changing either
        // value, as in ("a","2"), persists both keys and then calls dispatchStop on
        // AppStateDispatcher.
        if (!TextUtils.equals(platform, this.platform) || !TextUtils.equals(qid, this.qid)) {
            this.platform = platform;
            this.qid = qid;
            PrefsStore prefs = ServiceLocator.get(PrefsStore.class);
            prefs.putString(this.context, PLATFORM_PREF_KEY, platform);
            prefs.putString(this.context, QID_PREF_KEY, qid);
            ServiceLocator.get(AppStateDispatcher.class).dispatchStop(this.context);
        }
    }
}
