// Stand-in for the Baidu Mobads SDK: shared helpers of the stand-in classes (main-thread posting,
// the plain view an ad is shown in, and the ad text derived from the request's slot id).
package ad.banner.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class BdStandIn {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BdStandIn() {
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    static String title(String slotId) {
        return "Ad " + slotId;
    }

    static String desc(String slotId) {
        return "Ad for slot " + slotId;
    }

    /** A title, a description and (when onClose is given) a close button; a tap on the ad runs onClick. */
    static LinearLayout adView(Context context, String slotId, final Runnable onClick, final Runnable onClose) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(title(slotId));
        TextView desc = new TextView(context);
        desc.setText(desc(slotId));
        root.addView(title);
        root.addView(desc);
        if (onClick != null) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick.run();
                }
            });
        }
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("×");
            close.setContentDescription("close");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClose.run();
                }
            });
            root.addView(close);
        }
        return root;
    }
}
