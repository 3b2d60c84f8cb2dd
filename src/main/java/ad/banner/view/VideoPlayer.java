package ad.banner.view;

import android.content.Context;
import android.widget.VideoView;

/**
 * The video surface of a player screen; it is ready once it plays.
 */
public class VideoPlayer extends VideoView implements PlayerScreen.Source {

    public VideoPlayer(Context context) {
        super(context);
    }

    public boolean canSeek() {
        return canSeekForward() || canSeekBackward();
    }

    @Override
    public boolean isReady() {
        return isPlaying();
    }
}
