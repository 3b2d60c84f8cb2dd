/*
 * Turns seek-bar drags into seekTo calls on the PlayerScreen's player. Progress changes set by
 * code arrive with fromUser false and are ignored, so updating the bar during playback does not
 * trigger seeks.
 */
package ad.banner.view;

import android.widget.SeekBar;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final PlayerScreen controller;

    public SeekBarListener(PlayerScreen controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            VideoPlayer player = controller.player;
            if (player != null) {
                player.seekTo(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
