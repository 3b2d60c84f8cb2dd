/*
 * Owns one floating red-packet view, forwards progress, gold amount and tip text to it, and routes
 * its clicks to a listener held only through a weak reference. attachView adds the view to a
 * container at a position saved in the sp_view_position preferences, or at the left edge centred
 * vertically when none is saved; detachView removes it. The attached flag tracks these two calls
 * so callers can avoid adding the view twice, since attachView itself does not check it.
 */
package app.redpacket.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorradex.turnable.R;
import com.lorradex.turnable.RingProgressView;

import java.lang.ref.WeakReference;

public class ReadBonusManager {

    private static final String TAG = "ReadBonusManager";

    private RedPacketFloatView view;

    /**
     * Weak so this manager does not keep the listener alive; once it is collected, clicks do
     * nothing.
     */
    private WeakReference<BonusListener> listenerRef;

    private boolean attached;

    public ReadBonusManager(Context context, BonusListener listener) {
        view = new RedPacketFloatView(context);
        listenerRef = new WeakReference<>(listener);
        // Tip clicks reach the listener only when the context is an Activity that is not finishing
        // and the tapped text equals the login bonus tip string; any other tip text is ignored.
        view.setTipsViewClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (context == null) {
                    return;
                }
                if (context instanceof Activity) {
                    if (context == null || ((Activity) context).isFinishing()) {
                        return;
                    }
                    String tips = ((TextView) v).getText().toString();
                    if (TextUtils.equals(context.getResources().getString(R.string.login_bonus_tips), tips)) {
                        if (listenerRef == null) {
                            return;
                        }
                        BonusListener listener = listenerRef.get();
                        if (listener != null) {
                            listener.onClick();
                        }
                    }
                }
            }
        });
        // A click on the view itself goes to the listener whenever it is still reachable, whatever
        // the tip text.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listenerRef == null) {
                    return;
                }
                BonusListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        // The move listener gets the listener object directly rather than through the weak
        // reference.
        view.setOnMoveListener(listener);
    }

    public void setTips(String tip, final boolean force) {

        if (TextUtils.isEmpty(tip)) {

            return;
        }

        if (view == null) {
            return;
        }

        view.setTextAndShake(tip, force);

    }

    public void setProgress(long progress) {
        if (view == null) {
            return;
        }
        view.setProgress(progress);
    }

    public void setMaxProgress(long max) {
        if (view == null) {
            return;
        }
        view.setProgressMax(max);
    }

    /**
     * Each call also starts the open animation, so setting the amount replays it.
     */
    public void setAmount(int number) {
        if (view == null) {
            return;
        }
        view.setGoldNum(number);
        view.startOpenAnimation();
    }

    public void setTipsText(String tips) {
        if (TextUtils.isEmpty(tips)) {

            return;
        }

        if (view == null) {
            return;
        }

        view.showTips(tips);
    }

    public long getLastProgress() {
        return view != null ? view.getLastProgress() : 0;
    }

    public RingProgressView getPacketView() {
        return view != null ? view.getPacketView() : null;
    }

    public void setListener(BonusListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    public void attachView(Context context, final ViewGroup container) {
        if (context == null
                || container == null || view == null) {
            return;
        }

        float xPosition = 0f;
        float yPosition = 0f;
        SharedPreferences preferences = context.getSharedPreferences("sp_view_position", Context.MODE_PRIVATE);
        if (preferences != null) {
            xPosition = preferences.getFloat("sp_view_position_x", -1f);
            yPosition = preferences.getFloat("sp_view_position_y", -1f);
        }

        // Marked attached before the view is added, on both branches.
        attached = true;

        // Either coordinate still at the -1 default counts as no saved position, so both are
        // recomputed.
        if (xPosition < 0 || yPosition < 0) {

            // Adding first lets the posted runnable read the view's measured height; for example a
            // 2000 px screen and a 200 px view give y = 1000 - 100 = 900.
            container.addView(view);

            // 没有保存的位置时，放在屏幕左侧中间
            view.post(new Runnable() {

                @Override
                public void run() {
                    float xPosition = 0f;
                    float yPosition = DisplayUtils.getScreenHeight(context) / 2f - view.getMeasuredHeight() / 2f;
                    view.setX(xPosition);
                    view.setY(yPosition);
                    view.savePosition(xPosition, yPosition);
                }
            });

            return;
        }
        // With a saved position the coordinates are set before adding, so the view is placed
        // before its first layout.
        view.setX(xPosition);
        view.setY(yPosition);

        container.addView(view);
    }

    public void detachView(ViewGroup container) {
        if (container == null) {
            return;
        }
        container.removeView(view);
        attached = false;
    }

    public boolean isAttached() {
        return attached;
    }

    /**
     * onClick fires from the view clicks above and onAttached from TurntableController when
     * progress fills; onDetached has no caller in this document.
     */
    public interface BonusListener {

        void onClick();

        void onAttached();

        void onDetached();

    }

}
