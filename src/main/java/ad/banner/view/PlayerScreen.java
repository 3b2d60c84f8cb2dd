/*
 * Builds one feed video screen: a VideoPlayer with a ControllerView layered above it, plus the ad
 * data it was made for. play starts the player, marks state 1 and schedules the controls to hide.
 * pause stops a playing player and moves state from 1 to 2.
 */
package ad.banner.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One video of a content feed: the player, its cover image and its controls. VideoViewManager keeps
 * one of them playing at a time; state is 1 while playing, 2 when paused.
 */
public class PlayerScreen extends FrameLayout {

    public interface Source {
        boolean isReady();
    }

    public VideoPlayer player;
    public Source imageSource;
    public Source source;
    public int state;
    private final AdData data;
    private final ControllerView controller;

    public PlayerScreen(Context context, AdData data, String videoUrl) {
        super(context);
        this.data = data;
        player = new VideoPlayer(context);
        // With no URL, the player is added without a path.
        if (videoUrl != null) {
            player.setVideoPath(videoUrl);
        }
        // source starts as the player, so its readiness is the player's isPlaying.
        source = player;
        addView(player);
        controller = new ControllerView(context, this);
        addView(controller);
    }

    public static View getPlayerView(PlayerScreen screen) {
        return screen.player;
    }

    public static View getView(PlayerScreen screen) {
        return screen.controller;
    }

    public AdData getCPUData() {
        return data;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void play() {
        player.start();
        state = 1;
        controller.scheduleHide();
    }

    public void pause() {
        if (player.isPlaying()) {
            player.pause();
        }
        // Only a playing state turns paused; a screen never played keeps state 0.
        if (state == 1) {
            state = 2;
        }
    }

    public void seekTo(int position) {
        player.seekTo(position);
    }
}
