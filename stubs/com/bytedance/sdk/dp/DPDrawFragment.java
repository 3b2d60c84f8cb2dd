// Stand-in for the ByteDance DP content SDK: the draw widget's fragment. It shows one item at a time of a
// short-video feed (every fourth item is an ad of the params' ad code id), "下一个" moves on, a tap on an
// ad is a click; play, pause, continue, page change and close reach the registered listeners.
package com.bytedance.sdk.dp;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class DPDrawFragment extends Fragment {
    DPWidgetDrawParams params = DPWidgetDrawParams.obtain();
    private int position;
    private boolean started;
    private boolean playing;
    private TextView itemView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        itemView = new TextView(inflater.getContext());
        itemView.setGravity(Gravity.CENTER);
        itemView.setTextColor(Color.WHITE);
        itemView.setOnClickListener(v -> {
            if (isAd(position) && params.mAdListener != null) params.mAdListener.onDPAdClicked(item(position));
        });
        root.addView(itemView, new FrameLayout.LayoutParams(-1, -1));
        Button next = new Button(inflater.getContext());
        next.setText("下一个");
        next.setOnClickListener(v -> showPage(position + 1));
        root.addView(next, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        if (!params.mIsHideClose) {
            Button close = new Button(inflater.getContext());
            close.setText("关闭");
            close.setOnClickListener(v -> {
                pause();
                if (params.mListener != null) params.mListener.onDPClose();
                if (params.mCloseListener != null) params.mCloseListener.onClick(v);
            });
            root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        render();
        return root;
    }

    private boolean isAd(int p) {
        return !TextUtils.isEmpty(params.mAdCodeId) && p % 4 == 3;
    }

    /**
     * Unlike the real draw widget, which plays short videos fetched from the SDK's content
     * service, each item here is built from its position alone: with a nonempty ad code id,
     * positions 3, 7, 11 and so on are ads carrying ad_id, and any other position p is a video
     * with group_id p + 1.
     */
    private Map<String, Object> item(int p) {
        Map<String, Object> map = new HashMap<>();
        if (isAd(p)) {
            map.put("ad_id", params.mAdCodeId);
            map.put("title", "广告 " + params.mAdCodeId);
        } else {
            map.put("group_id", (long) p + 1);
            map.put("title", "短视频 " + (p + 1));
        }
        map.put("position", p);
        return map;
    }

    private void render() {
        if (itemView != null) itemView.setText(String.valueOf(item(position).get("title")));
    }

    private void showPage(int p) {
        pause();
        position = p;
        render();
        if (params.mListener != null) params.mListener.onDPPageChange(p, item(p));
        started = false;
        play();
    }

    private void play() {
        if (playing || !isResumed() || isHidden() || !getUserVisibleHint()) return;
        playing = true;
        Map<String, Object> map = item(position);
        if (isAd(position)) {
            if (params.mAdListener == null) return;
            if (!started) {
                params.mAdListener.onDPAdShow(map);
                params.mAdListener.onDPAdPlayStart(map);
            } else {
                params.mAdListener.onDPAdPlayContinue(map);
            }
        } else if (params.mListener != null) {
            if (!started) params.mListener.onDPVideoPlay(map);
            else params.mListener.onDPVideoContinue(map);
        }
        started = true;
    }

    private void pause() {
        if (!playing) return;
        playing = false;
        Map<String, Object> map = item(position);
        if (isAd(position)) {
            if (params.mAdListener != null) params.mAdListener.onDPAdPlayPause(map);
        } else if (params.mListener != null) {
            params.mListener.onDPVideoPause(map);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        play();
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) pause();
        else play();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) play();
        else pause();
    }
}
