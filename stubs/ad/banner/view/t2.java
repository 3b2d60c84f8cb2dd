// Stand-in for the Baidu Mobads SDK: the native video view (XNativeView); m() "plays" by showing the
// ad's title; it draws no progress bar and plays no sound, so its style and mute setters do nothing.
package ad.banner.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class t2 extends FrameLayout {
    private t1 item;
    private boolean playing;

    public t2(Context context) {
        super(context);
    }

    public void setShowProgress(boolean show) {
    }

    public void setProgressBarColor(int color) {
    }

    public void setProgressBackgroundColor(int color) {
    }

    public void setProgressHeightInDp(int dp) {
    }

    public void setVideoMute(boolean mute) {
    }

    public void setNativeItem(t1 item) {
        this.item = item;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Starts playback. */
    public void m() {
        if (item == null) {
            return;
        }
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText(item.getTitle());
        addView(text);
        playing = true;
    }
}
