// Stand-in for the Klevin ad SDK: the full-screen ad page of interstitial and reward ads, as a dialog over
// the resumed activity: the body is the ad (click), the button closes it.
package com.tencent.klevin.ads.ad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

final class AdDialog {
    private AdDialog() {
    }

    static Dialog show(Activity activity, String title, String desc, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.DKGRAY);
        box.setMinimumHeight(480);
        TextView t = new TextView(activity);
        t.setText(title + "\n" + desc);
        t.setTextColor(Color.WHITE);
        box.addView(t);
        Button close = new Button(activity);
        close.setText("关闭");
        box.addView(close);
        box.setOnClickListener(v -> onClick.run());
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.setContentView(box);
        dialog.show();
        return dialog;
    }
}
