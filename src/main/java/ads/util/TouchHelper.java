/*
 * Inserts a TouchFrameLayout between a view and its parent, so that each touch-down position and
 * the view's size can be captured. Both methods detach the target, wrap it, and re-add the wrapper
 * to the old parent. They do nothing when the target has no parent or when the target or its
 * parent is already a TouchFrameLayout. attachTouchTracker stores the result on the AdItemBase
 * found in the target's tag, while attachTouchListener hands it to a callback.
 */
package ads.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import ad.mediation.request.AdItemBase;
import app.sdk.ad.core.ui.view.TouchFrameLayout;
import app.touch.model.TouchData;

public class TouchHelper {

    public static void attachTouchTracker(final View target, final AdItemBase adItemBase ) {
        if (target == null || adItemBase == null || target.getParent() == null) return;
        // The tag is set before the already-wrapped check, so calling again on a wrapped view only
        // swaps the ad item that later touches update.
        target.setTag(adItemBase);
        if (target.getClass() == TouchFrameLayout.class
                || target.getParent().getClass() == TouchFrameLayout.class) return;

        ViewGroup.LayoutParams lp = target.getLayoutParams();
        // The ViewGroup.LayoutParams copy constructor keeps only width and height, so margins or
        // gravity from a subclass type are not carried over to the wrapper.
        ViewGroup.LayoutParams tlp = new ViewGroup.LayoutParams(lp);
        //执行父容器
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            //在父容器中剔除原View
            parent.removeView(target);
        }
        // 设置自定义View 成原来的View 的父容器
        TouchFrameLayout common = new TouchFrameLayout(target.getContext());
        common.addView(target);
        // 把自定义View的父容器 设计成原来View的父容器，这样子原来父容器中就有了自定义View
        if (parent != null) {
            // addView without an index appends the wrapper after the parent's other children
            // rather than at the target's old position.
            parent.addView(common, tlp);
        }

        //设置监听
        common.setOnTouchPosListener(new TouchFrameLayout.TouchListener() {
            @Override
            public void onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is recorded; moves and releases are ignored.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    final int x = (int) event.getX();
                    final int y = (int) event.getY();
                    int width = 0;
                    int height = 0;

                    // The ad item is read from the tag at touch time, so it follows later tag
                    // changes; a tag that is not an AdItemBase records nothing.
                    Object tag = target.getTag();
                    AdItemBase adItemBase = null;
                    if (tag != null && tag instanceof AdItemBase) {
                        adItemBase = (AdItemBase) tag;
                    }

                    if (adItemBase == null) return;

                    // A new TouchData replaces the previous one on every press. Coordinates are
                    // the event-local values truncated to int (x 12.7 becomes 12), and the raw
                    // fields receive the same numbers.
                    TouchData touchData = new TouchData();
                    adItemBase.setTouchData(touchData);
                    width = target.getWidth();
                    height = target.getHeight();
                    touchData.setX(x);
                    touchData.setY(y);
                    touchData.setRawX(x);
                    touchData.setRawY(y);
                    touchData.setWidth(width);
                    touchData.setHeight(height);
                }
            }
        });
    }

    public static void attachTouchListener(final View target, final TouchFrameLayout.ResultCallback resultCallback) {
        if (target == null || resultCallback == null
                || target.getParent() == null) return;
        if (target.getClass() == TouchFrameLayout.class
                || target.getParent().getClass() == TouchFrameLayout.class) return;

        ViewGroup.LayoutParams lp = target.getLayoutParams();
        ViewGroup.LayoutParams tlp = new ViewGroup.LayoutParams(lp);
        //执行父容器
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            //在父容器中剔除原View
            parent.removeView(target);
        }
        // 设置自定义View 成原来的View 的父容器
        TouchFrameLayout common = new TouchFrameLayout(target.getContext());
        common.addView(target);
        // 把自定义View的父容器 设计成原来View的父容器，这样子原来父容器中就有了自定义View
        if (parent != null) {
            parent.addView(common, tlp);
        }

        //设置监听
        common.setOnTouchPosListener(new TouchFrameLayout.TouchListener() {
            @Override
            public void onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    TouchData touchData = new TouchData();
                    final int x = (int) event.getX();
                    final int y = (int) event.getY();
                    int width = 0;
                    int height = 0;
                    width = target.getWidth();
                    height = target.getHeight();
                    touchData.setX(x);
                    touchData.setY(y);
                    touchData.setRawX(x);
                    touchData.setRawY(y);
                    touchData.setWidth(width);
                    touchData.setHeight(height);
                    // The callback runs synchronously within touch dispatch, once per press.
                    resultCallback.onResult(touchData);

                }
            }
        });
    }

}
