/*
 * Consumes touches on the view whenever there is no player, or the player refuses seeking.
 * Otherwise it returns false so the view handles the touch normally.
 */
package ad.banner.view;

import android.view.MotionEvent;
import android.view.View;

public class ViewTouchListener implements View.OnTouchListener {

    public final PlayerScreen controller;

    public ViewTouchListener(PlayerScreen controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        VideoPlayer player = controller.player;
        // consume the touch unless the player allows seeking
        return player == null || !player.canSeek();
    }
}
