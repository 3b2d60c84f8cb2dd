/*
 * A Toast subclass served as one cached instance that shows text in an inflated layout, centred
 * vertically. getInstance builds the toast and its view on the first call and afterwards only
 * updates text and duration. setText writes into the held TextView. On API 25, show first swaps
 * the toast's internal handler for a ForwardingHandler, so exceptions raised while dispatching its
 * messages are swallowed.
 */
package ui.toast;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.wss.bbb.e.core.R;

import java.lang.reflect.Field;

public class CustomToast extends Toast {
    private TextView messageView;
    private static CustomToast cachedToast;
    private static CustomToast cachedLongToast;
    /**
     * Ensures the reflective swap happens at most once per instance; a failed attempt leaves it
     * false, so the next show tries again.
     */
    private boolean handlerHooked;
    public CustomToast(Context context) {
        super(context);
    }

    private void hookHandler() {
        if (android.os.Build.VERSION.SDK_INT == 25 && !handlerHooked) {
            try {
                // Reaches the private mTN object and its mHandler by reflection; any lookup
                // failure is printed, and show continues without the wrapper.
                Field sField_TN = Toast.class.getDeclaredField("mTN");
                sField_TN.setAccessible(true);
                Field sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
                sField_TN_Handler.setAccessible(true);
                Object tn = sField_TN.get(this);
                Handler preHandler = (Handler) sField_TN_Handler.get(tn);
                sField_TN_Handler.set(tn, new ForwardingHandler(preHandler));
                handlerHooked = true;
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static CustomToast getInstance(Context context, CharSequence text, int duration) {
        // The cached toast and its view are built with the first caller's context, and later calls
        // reuse them.
        if (cachedToast == null) {
            cachedToast = new CustomToast(context);
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.xyz_layout_toast, null);
            cachedToast.messageView = (TextView) view.findViewById(R.id.msg);

            // 设置toast文字内容
            cachedToast.messageView.setText(text);

            cachedToast.setView(view);
            // 设置显示事件长短
            cachedToast.setDuration(duration);
            // 设置显示位置
            cachedToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        }else {
            cachedToast.setText(text);
            cachedToast.setDuration(duration);
        }
        // The background drawable is reloaded and applied on every call, using the current
        // caller's context.
        cachedToast.getView().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.xyz_shape_toast));
        return cachedToast;
    }

    public void setMessageView(TextView messageView) {
        this.messageView = messageView;
    }

    @Override
    public void setText(CharSequence s) {
        // Requires messageView to have been set, either by getInstance or by setMessageView.
        messageView.setText(s);
    }

    @Override
    public void show() {
        hookHandler();
        super.show();
    }
}
