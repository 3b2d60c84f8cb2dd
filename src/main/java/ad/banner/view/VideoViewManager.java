/*
 * Tracks registered PlayerScreen views in a process-wide singleton so that one plays at a time:
 * activate pauses every other view, starts the chosen one and remembers it as active. Losing focus
 * pauses all views, and regaining focus resumes only the remembered view. Views enter through
 * addView or activate and leave through removeView.
 */
package ad.banner.view;

import android.graphics.Rect;

import java.util.ArrayList;

public class VideoViewManager {
    public static final String TAG = "VideoViewManager";
    private ArrayList<PlayerScreen> videoViews = new ArrayList<>();
    private PlayerScreen activeView;

    /**
     * InstanceHolder calls this with null; the marker is ignored and the private constructor does
     * the work.
     */
    public VideoViewManager(ConstructorMarker marker) {
        this();
    }

    public static VideoViewManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The instance is built when this holder class is first initialised, which the JVM does once
     * and thread-safely on the first getInstance call.
     */
    public static final class InstanceHolder {
        private static final VideoViewManager instance = new VideoViewManager(null);
        private InstanceHolder() {
        }

        public static VideoViewManager getInstance() {
            return instance;
        }
    }
    private VideoViewManager() {

    }

    private int getViewTop(PlayerScreen view) {
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        return r.top;
    }

    private void clearActiveView() {
        activeView = null;
    }

    public void addView(PlayerScreen view) {
        if (!videoViews.contains(view))
            videoViews.add(view);
    }

    /**
     * Among views whose CPUData type is "ad", picks the one whose visible rect top is smallest;
     * because of <=, a later view wins ties, so tops 100 and 100 return the later one. Returns
     * null if none match.
     */
    public PlayerScreen findTopAdView() {
        PlayerScreen top = null;
        for(int i = 0; i < videoViews.size(); ++i) {
            if ("ad".equals(videoViews.get(i).getCPUData().getType())) {
                PlayerScreen view = videoViews.get(i);
                if (top == null || getViewTop(view) <= getViewTop(top))
                    top = view;
            }
        }
        return top;
    }

    /**
     * Ad-typed views count when isPlaying is true, and every other view counts when its state
     * field equals 1.
     */
    public boolean hasActiveVideo() {
        for (int i = 0; i < videoViews.size(); ++i) {
            if ("ad".equals(videoViews.get(i).getCPUData().getType())) {
                if (videoViews.get(i).isPlaying())
                    return true;
            } else {
                if (videoViews.get(i).state == 1)
                    return true;
            }
        }
        return false;
    }

    public boolean isAnyViewPlaying() {
        for (PlayerScreen v: videoViews) {
            if (v.isPlaying())
                return true;
        }
        return false;
    }

    public void activate(PlayerScreen view) {
        if (!videoViews.contains(view)) {
            videoViews.add(view);
        }
        for(PlayerScreen v : videoViews) {
            if (v != view)
                v.pause();
        }
        activeView = view;
        view.play();
    }

    /**
     * Gaining focus on a view other than the active one does nothing.
     */
    public void onFocusChanged(PlayerScreen view, boolean hasFocus) {
        if (hasFocus && (view == activeView)) {
            activeView.play();
        } else if (!hasFocus) {
            for(PlayerScreen v : videoViews) {
                v.pause();
            }
        }
    }

    /**
     * The active reference is cleared only when no views remain.
     */
    public void removeView(PlayerScreen view) {
        videoViews.remove(view);
        if (videoViews.isEmpty()) {
            clearActiveView();
        }
    }
}
