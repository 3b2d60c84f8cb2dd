/*
 * Lays a play button and a seek bar over a PlayerScreen and wires their listeners. A tap on the
 * controller shows it and schedules a hide step. Play and pause go through onPlayClick, which
 * either pauses the screen or passes it to VideoViewManager.
 */
package ad.banner.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * The controls over a player screen: a play / pause button and a seek bar. A tap shows them; they
 * hide again 3 s after the player is playing.
 */
public class ControllerView extends LinearLayout {
    /**
     * Delay in milliseconds before HideControllerTask runs after scheduleHide.
     */
    static final long HIDE_DELAY_MS = 3000;

    public final PlayerScreen screen;
    public final ImageView playButton;
    public final SeekBar seekBar;

    public ControllerView(Context context, PlayerScreen screen) {
        super(context);
        this.screen = screen;
        playButton = new ImageView(context);
        playButton.setOnClickListener(new PlayClickListener(this));
        seekBar = new SeekBar(context);
        // Seek changes and touches on the bar go to the screen, not to this controller.
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(screen));
        seekBar.setOnTouchListener(new ViewTouchListener(screen));
        addView(playButton);
        addView(seekBar);
        setOnClickListener(new ControllerClickListener(this));
    }

    public void onPlayClick(View view) {
        if (screen.isPlaying()) {
            screen.pause();
        } else {
            // When the screen is not playing, it is handed to VideoViewManager rather than started
            // here.
            VideoViewManager.getInstance().activate(screen);
        }
    }

    public static void handleClick(ControllerView controller, View view) {
        controller.setVisibility(View.VISIBLE);
        controller.scheduleHide();
    }

    /**
     * Posts on this view, so the task runs on the view's looper after 3000 ms; PlayerScreen.play
     * calls this too.
     */
    void scheduleHide() {
        postDelayed(new HideControllerTask(new GuideStep(screen)), HIDE_DELAY_MS);
    }
}
