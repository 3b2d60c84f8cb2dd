/*
 * A draggable floating red-packet widget: touch moves follow the finger once past a small slop,
 * and on release the view animates to the nearer left or right screen edge, clamped vertically,
 * then stores its position in shared preferences. A separate tips TextView is attached to this
 * view's parent by showTips, placed above the widget on the side facing the screen center, and
 * moved along during drags by updateTipsPosition. The tip is removed after hideDelay or on a tap.
 * Progress is delegated to the RingProgressView and saved on detach, where getLastProgress can
 * read it back. The open animation swaps the static image for a Lottie animation with a floating
 * gold-count label.
 */
package app.redpacket.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorradex.turnable.R;
import com.lorradex.turnable.RingProgressView;

import java.lang.ref.WeakReference;

import app.redpacket.view.ReadBonusManager.BonusListener;

/**
 * 跟随拖动的红包悬浮视图,松手后吸附到屏幕左右边缘,带有环形进度控件和提示框
 */
public class RedPacketFloatView extends RelativeLayout {
    
    /**
     * All values live in one preferences file: X and Y are stored as floats by savePosition, and
     * progress is stored as a long when the view is detached.
     */
    public static final String PREF_NAME = "sp_view_position";
    public static final String PREF_KEY_X = "sp_view_position_x";
    public static final String PREF_KEY_Y = "sp_view_position_y";
    public static final String PREF_KEY_PROGRESS = "sp_current_progress";
    
    /**
     * Read once in initViews; subtracted from the saved Y and used in the top clamp of
     * animateToEdge.
     */
    private float statusBarHeight;
    private float screenWidth;
   
    private RingProgressView progressView;//环形进度控件
    private View rootView;
    private TextView finishText;//红包完成显示的文字
    private ImageView redPackImage;
    /**
     * Held weakly, so the listener can be collected at any time; each use checks get() for null.
     */
    private WeakReference<BonusListener> moveListener;
    private LinearLayout goldLayout;//金币布局
    private LottieAnimationView lottieView;
    private TextView goldNumText;
    /**
     * Compared against event.getX/getY, which are in this view's local coordinates, so the unit is
     * pixels relative to the view.
     */
    private static final  long touchSlop = 10L;

    /**
     * Local coordinates of the last ACTION_DOWN; onDrag measures movement from this point.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Refreshed on every measure pass and used by the edge-snapping math.
     */
    private int viewWidth;
    private int viewHeight;//红包view的宽高

    private boolean dragging;
    private ScaleAnimation scaleAnimation;
    private TextView tipsText;
    /**
     * True between showTips attaching the tip and its removal; together with the tip's visibility
     * it decides whether drags and snaps move the tip.
     */
    private boolean tipsVisible;
    /**
     * Bound to the main looper and used only for the delayed tip removal, so clearing all its
     * callbacks touches nothing else.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    public static final long hideDelay = 10000L;//提示文字显示时间

    public RedPacketFloatView(Context context) {
        super(context);
        initViews(context);
    }
    
    public RedPacketFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
    
    private void initViews(Context context) {
        // With attachToRoot true the layout is added under this view and rootView refers to this
        // view itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.custom_progress_view, this, true);

        finishText = (TextView) rootView.findViewById(R.id.lucky_money_finish);
        
        redPackImage = (ImageView) rootView.findViewById(R.id.img_red_pack);
        goldLayout = (LinearLayout) rootView.findViewById(R.id.layout_gold);
        lottieView = (LottieAnimationView) rootView.findViewById(R.id.lottie_red_packet);
        goldNumText = (TextView) rootView.findViewById(R.id.tv_gold_num);
        // Lottie resolves the animation's image references inside the "images" assets folder; a
        // repeat count of 0 makes it play once per start.
        lottieView.setImageAssetsFolder("images");
        lottieView.setAnimation("images/lottie_red_packet.json");
        lottieView.setRepeatMode(ValueAnimator.RESTART);
        lottieView.setRepeatCount(0);

        progressView = (RingProgressView) rootView.findViewById(R.id.progress_view);
        screenWidth = DisplayUtils.getScreenWidth(getContext());
        statusBarHeight = DisplayUtils.getStatusBarHeight(getContext());

        // The tip is created here but not attached; showTips adds it to the parent so it can be
        // drawn outside this view's bounds.
        tipsText = new TextView(context);

        tipsText.setGravity(Gravity.LEFT);
        tipsText.setSingleLine(false);
        tipsText.setMaxLines(3);
        tipsText.setLineSpacing(DisplayUtils.dpToPx(context,4),1);
        tipsText.setTextColor(0xfffe530e);
        // The dp value is converted first, so the size is passed in raw pixels.
        tipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(context,16));
        tipsText.setTypeface(Typeface.DEFAULT_BOLD);

        // Starts with the right-side background and padding; both are switched later according to
        // which half of the screen the widget is in.
        setTipsBackground(R.mipmap.bg_tips_right_news);
        applyRightTipsPadding();
    }

    /**
     * 播放领取红包动画
     */
    private void playOpenAnimation() throws Exception {
        if (goldLayout == null) {
            return;
        }
        redPackImage.setVisibility(View.GONE);
        lottieView.setVisibility(View.VISIBLE);
        // Clearing first keeps listeners from piling up when the animation is started repeatedly.
        lottieView.removeAllAnimatorListeners();
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(goldNumText, "translationY", 10, 90);
                animator.setDuration(1500);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setStartDelay(1500);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        goldNumText.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        goldNumText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lottieView.setVisibility(View.GONE);
                redPackImage.setVisibility(View.VISIBLE);
                goldNumText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        lottieView.playAnimation();
    }

    /**
     * 播放领取红包动画,出错时只打印异常
     */
    public void startOpenAnimation() {
        try {
            playOpenAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置金币数量
     *
     * @param count
     */
    public void setGoldNum(int count) {
        if (goldNumText == null) {
            return;
        }
        goldNumText.setText("+" + count);
    }


    /**
     * 拖拽结束后将视图吸附到屏幕边缘
     */
    private void animateToEdge() {
        int currentX = (int) (getX() + viewWidth / 2);

        float endX;
        float tipsEndX = 0;
        
        ViewGroup parent = (ViewGroup) getParent();
        
        AnimatorSet animatorSet = new AnimatorSet();

        if (currentX > screenWidth / 2) {//吸附到右边
            endX = screenWidth - viewWidth;
            // Puts the tip's right edge at the view's right edge plus the ring width plus 10dp,
            // matching updateTipsPosition.
            tipsEndX = endX - tipsText.getMeasuredWidth() + progressView.getMeasuredWidth() + DisplayUtils.dpToPx(getContext(),10);
        } else {
            // Puts the tip's left edge at the view width minus the ring width minus 10dp from the
            // screen's left edge.
            tipsEndX = 0 + getMeasuredWidth() - progressView.getMeasuredWidth() - DisplayUtils.dpToPx(getContext(),10);
            endX = 0;
        }
        float endY;
        // Bottom clamp: keeps the view 48dp plus 20px above the parent's bottom.
        if (getY() + viewHeight > parent.getMeasuredHeight() - DisplayUtils.dpToPx(getContext(),48)) {
            endY = parent.getMeasuredHeight() - DisplayUtils.dpToPx(getContext(),48) - viewHeight - 20;
        } else if (getY() < viewHeight) {
            endY = viewHeight - 20 - statusBarHeight + tipsText.getMeasuredHeight();
        } else {
            endY = getY();
        }

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "x", getX(), endX);
        // With only an end value given, Y starts from the view's current y.
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "y", endY);
        ObjectAnimator tipsAnimatorX = null;
        ObjectAnimator tipsAnimatorY = null;
        boolean tips = tipsText.getVisibility() == View.VISIBLE && tipsVisible;
        if (tips) {
            // Same vertical gap as elsewhere: the tip's own height plus 14dp above the widget's
            // final y.
            tipsAnimatorY = ObjectAnimator.ofFloat(tipsText, "y", endY - tipsText.getMeasuredHeight() - DisplayUtils.dpToPx(getContext(),14));
            tipsAnimatorX = ObjectAnimator.ofFloat(tipsText, "x", tipsText.getX(), tipsEndX);
            animatorSet.play(tipsAnimatorY).with(tipsAnimatorX);
        }

        // The duration and interpolator set on the set apply to every animator it plays, tip
        // animators included.
        animatorSet.play(animatorY).with(animatorX);
        animatorSet.setDuration(300);
        float finalEndX = endX;
        float finalEndY = endY;
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Y is stored with the status bar height subtracted.
                savePosition(finalEndX, finalEndY - statusBarHeight);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();

        // Clears the touch-down point once the gesture has been handled.
        touchDownY = touchDownX = 0;
    }

    /**
     * 保存控件坐标
     * @param x
     * @param y
     */
    public void savePosition(float x, float y) {
        // apply() writes asynchronously; skipped when there is no context.
        if (getContext() != null) {
            getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putFloat(PREF_KEY_X, x)
                    .putFloat(PREF_KEY_Y, y)
                    .apply();
        }
    }
    /**
     * Returns the progress stored on the last detach, or 0 when none is stored or reading fails.
     */
    public long getLastProgress() {
        long progress = 0;
        try {
            progress = getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                    .getLong(PREF_KEY_PROGRESS, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return progress;
    }

    public RingProgressView getPacketView(){
        return progressView;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // commit() writes synchronously, so the value is on disk when this returns.
            getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putLong(PREF_KEY_PROGRESS, progressView.getCurrentProgress())
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached here because animateToEdge needs the size without measuring again.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }
    
    private void setTipsBackground(int resId) {
        tipsText.setBackgroundResource(resId);
    }
    private void applyRightTipsPadding() {
        // 9dp on the sides, 7dp at the top and 13dp at the bottom.
        tipsText.setPadding(DisplayUtils.dpToPx(getContext(), 9),DisplayUtils.dpToPx(getContext(), 7),DisplayUtils.dpToPx(getContext(), 9),DisplayUtils.dpToPx(getContext(), 13));
    }

    private void applyLeftTipsPadding() {
        // Uses the same 9/7/9/13 dp values as the right-side padding.
        tipsText.setPadding(DisplayUtils.dpToPx(getContext(), 9), DisplayUtils.dpToPx(getContext(), 7),DisplayUtils.dpToPx(getContext(), 9),DisplayUtils.dpToPx(getContext(), 13));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordTouchDown(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                onDrag(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {//拖动事件
                    animateToEdge();
                    if(moveListener != null && moveListener.get() != null) {
                        moveListener.get().onDetached();
                    }
                } else {
                    performClick();
                    hideTips();
                }
                break;
        }
        return true;
    }

    /**
     * 记录触摸点 down事件 轻点事件
     * @param x
     * @param y
     */
    private void recordTouchDown(float x, float y) {
        touchDownX = x;
        touchDownY = y;
        dragging = false;
    }

    public void setTipsViewClickListener(OnClickListener listener){
        // A null listener is ignored, and the tip stays non-clickable until one is given.
        if(tipsText == null || listener == null){
            return;
        }
        tipsText.setClickable(true);
        tipsText.setOnClickListener(listener);
    }

    /**
     * 拖拽事件 根据坐标移动view和tips
     * @param event
     */
    private void onDrag(MotionEvent event) {
        if(Math.abs(event.getX() - touchDownX) >= touchSlop
                || Math.abs(event.getY() - touchDownY) >= touchSlop
                || dragging){
            dragging = true;
            final float deltaX = (int) (event.getX() - touchDownX);
            final float deltaY = (int) (event.getY() - touchDownY);

            final float endX = getX() + deltaX;
            final float endY = getY() + deltaY;

            float x = endX;
            float y = endY;

            setX(x);
            setY(y);
            updateTipsPosition();
            invalidate();
        }else{
            dragging = false;
        }
    }

    /**
     * Repositions the tip only while it is shown. Choosing the side also switches the tip's
     * background and padding, using the same offsets as showTips and animateToEdge.
     */
    public void updateTipsPosition(){
        if(tipsText !=null && tipsText.getVisibility() == VISIBLE && tipsVisible){
            int screenWidth = DisplayUtils.getScreenWidth(getContext());
            float x,y;
            if(getX() + getWidth() / 2 > screenWidth / 2){
                setTipsBackground(R.mipmap.bg_tips_right_news);
                applyRightTipsPadding();
                x = getX() - tipsText.getMeasuredWidth() + progressView.getMeasuredWidth() + DisplayUtils.dpToPx(getContext(),10);
            }else{
                setTipsBackground(R.mipmap.bg_tips_left_news);
                applyLeftTipsPadding();
                x = getX() + getMeasuredWidth() - progressView.getMeasuredWidth() - DisplayUtils.dpToPx(getContext(),10);
            }
            y = getY() - tipsText.getMeasuredHeight() - DisplayUtils.dpToPx(getContext(),14);
            tipsText.setX(x);
            tipsText.setY(y);
        }
    }

    /**
     * Empty text is ignored. Attaching and placing are posted so they run after the current layout
     * work. If the view has no parent at that moment, nothing is shown, but the hide timer is
     * still scheduled. The tip is removed from any earlier parent before being added again.
     */
    public void showTips(final String text){
        if(TextUtils.isEmpty(text)){
            return;
        }
        if (tipsText == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) getParent();
                if(parent == null){
                    return;
                }
                if(tipsText.getParent() != null){
                    ((ViewGroup)tipsText.getParent()).removeView(tipsText);
                }
                tipsVisible = true;
                parent.addView(tipsText);
                tipsText.setText(text);
                tipsText.setVisibility(VISIBLE);
                // A zero spec means UNSPECIFIED, which gives natural sizes for the placement math
                // before any layout pass.
                tipsText.measure(0,0);
                RedPacketFloatView.this.measure(0,0);
                float x,y;
                // Right side when the widget's center is past the screen's horizontal center.
                if(getX() + getMeasuredWidth() / 2 - DisplayUtils.getScreenWidth(getContext()) / 2f > 0){
                    setTipsBackground(R.mipmap.bg_tips_right_news);
                    x = getX() - tipsText.getMeasuredWidth() + progressView.getMeasuredWidth()
                            + DisplayUtils.dpToPx(getContext(),10);
                    applyRightTipsPadding();
                }else{
                    x = getX() + getMeasuredWidth() - progressView.getMeasuredWidth()
                            - DisplayUtils.dpToPx(getContext(),10);
                    setTipsBackground(R.mipmap.bg_tips_left_news);
                    applyLeftTipsPadding();
                }
                y = getY() - tipsText.getMeasuredHeight() - DisplayUtils.dpToPx(getContext(),14);
                tipsText.setX(x);
                tipsText.setY(y);
            }
        });
        // Each call replaces any pending removal with a new one after hideDelay (10 s).
        scheduleTipsHide();
    }

    /**
     * Drops any earlier pending removal and posts a new one; after hideDelay it detaches the tip
     * and clears tipsVisible.
     */
    private void scheduleTipsHide() {
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(tipsText == null){
                        return;
                    }
                    if(tipsText.getParent() != null){
                        ((ViewGroup)tipsText.getParent()).removeView(tipsText);
                    }
                    tipsVisible = false;
                }
            }, hideDelay);
        }
    }

    /**
     * Removes the tip at once; a still-pending delayed removal later finds no parent and only
     * clears the flag again.
     */
    private void hideTips() {
        if(tipsText != null){
            if(tipsText.getParent() != null){
                ((ViewGroup)tipsText.getParent()).removeView(tipsText);
            }
            tipsVisible = false;
        }
    }

    /**
     * 设置完成文字并控制图标缩放动画
     *
     * @param finishTextStr
     * @param animation
     */
    public void setTextAndShake(String finishTextStr, boolean animation) {
        if (finishText != null && !TextUtils.isEmpty(finishTextStr)) {
            finishText.setText(finishTextStr);
        }
        if (animation) {//抖动图标
            if (scaleAnimation == null) {
                scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            }
            scaleAnimation.setDuration(400);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setRepeatCount(Integer.MAX_VALUE);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            redPackImage.startAnimation(scaleAnimation);
        } else {
            if (scaleAnimation != null) {
                scaleAnimation.cancel();
                scaleAnimation.reset();
                scaleAnimation = null;
            }
        }

    }

    /**
     * 最大进度
     * @param progress
     */
    public void setProgressMax(long progress){
        if (progressView != null) {
            progressView.setMaxProgress(progress);
        }
    }


    /**
     * 设置当前进度
     * @param progress
     */
    public void setProgress(long progress){
        if (progressView != null) {
            progressView.setCurrentProgress(progress);
        }
        
    }

    /**
     * Only a weak reference is kept, so the caller must hold the listener strongly or its
     * callbacks stop without notice.
     */
    public void setOnMoveListener(BonusListener listener) {
        moveListener = new WeakReference<>(listener);
    }
}
