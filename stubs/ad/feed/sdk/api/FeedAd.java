// Stand-in for the juhe feed SDK (ad.feed.sdk.api): FeedAd and its Builder. Setting a listener loads a
// plain ad built from the request's slot id and title on the main thread:
// - interaction listener: the ad is shown in the builder's container (show, exposure);
// - interstitial listener: loaded, then shown over the builder's activity (show, exposure, video);
// - reward listener: the loaded reward ad is handed to the listener's addListener(ad) hook; its
//   show(activity) shows the ad over the activity and reports show, exposure and video complete,
//   then sends the reward signal (the listener's no-argument destroy hook).
// A tap on the ad reports the click, its close button the dismiss.
package ad.feed.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import ad.listener.InterstitialAdListener;
import app.ads.feed.AdErrorInfo;
import app.ads.feed.AdListener;
import app.ads.feed.AdLoadedInfo;

public class FeedAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Builder request;
    private boolean recycled;
    private boolean shown;

    private FeedAd(Builder builder) {
        this.request = builder;
    }

    public void setAdInteractionListener(final AdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (request.container == null) {
                    listener.onAdError(new AdErrorInfo(-1, "no container"));
                    return;
                }
                show(request.container, listener);
            }
        });
    }

    public void setInterstitialListener(final InterstitialAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!(request.context instanceof Activity)) {
                    listener.onAdError(new AdErrorInfo(-1, "no activity"));
                    return;
                }
                // The stub reports loaded at once, without any request, and then calls
                // onAdVideoPlay and onAdVideoComplete back to back although no video is played,
                // unlike a real ad SDK, which first fetches the ad and reports video events only
                // as playback actually starts and ends.
                listener.onAdLoaded(new AdLoadedInfo() {
                });
                show((ViewGroup) ((Activity) request.context).findViewById(android.R.id.content), listener);
                listener.onAdVideoPlay();
                listener.onAdVideoComplete();
            }
        });
    }

    public void setRewardListener(final AdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Method hook = method(listener, "addListener", 1);
                if (hook == null) {
                    listener.onAdError(new AdErrorInfo(-1, "no receiver for the reward ad"));
                    return;
                }
                final long expireAt = System.currentTimeMillis() + 30 * 60 * 1000L;
                Class<?> type = hook.getParameterTypes()[0];
                Object ad = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                        (proxy, m, args) -> {
                            switch (m.getName()) {
                                case "show":
                                    if (shown || recycled) {
                                        return false;
                                    }
                                    show((ViewGroup) ((Activity) args[0]).findViewById(android.R.id.content), listener);
                                    listener.onVideoComplete();
                                    Method reward = method(listener, "destroy", 0);
                                    if (reward != null) {
                                        reward.invoke(listener);
                                    }
                                    return true;
                                case "hasShown":
                                    return shown;
                                case "getExpireTimestamp":
                                    return expireAt;
                                case "hashCode":
                                    return System.identityHashCode(proxy);
                                case "equals":
                                    return proxy == args[0];
                                case "toString":
                                    return "RewardAd " + request.posId;
                                default:
                                    return null;
                            }
                        });
                try {
                    hook.invoke(listener, ad);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    private void show(final ViewGroup parent, final AdListener listener) {
        Context context = parent.getContext();
        final LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(request.title != null ? request.title : "Ad " + request.posId);
        TextView close = new TextView(context);
        close.setText("×");
        close.setContentDescription("close");
        view.addView(title);
        view.addView(close);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.removeView(view);
                listener.onAdDismissed();
            }
        });
        parent.addView(view);
        shown = true;
        listener.onAdShow();
        listener.onAdExposure();
    }

    private static Method method(Object target, String name, int arity) {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == arity) {
                m.setAccessible(true);
                return m;
            }
        }
        return null;
    }

    public boolean isRecycled() {
        return recycled;
    }

    public void recycle() {
        recycled = true;
    }

    public static class Builder {
        private final Context context;
        private String posId;
        private String title;
        private int count = 1;
        private String userId;
        private int timeout;
        private boolean muted;
        private ViewGroup container;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder posId(String posId) {
            this.posId = posId;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder muted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder container(ViewGroup container) {
            this.container = container;
            return this;
        }

        public FeedAd build() {
            return new FeedAd(this);
        }
    }
}
