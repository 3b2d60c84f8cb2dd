/*
 * A custom View that draws a download-state button from an AdStrategy's state and percent. onDraw
 * picks a label from the state, then draws an IconDrawer icon plus that text, either as a centred
 * group (STYLE_ICON) or left-aligned on a rounded filled background (STYLE_PROGRESS). setProgress
 * can be called from any thread: it throttles and deduplicates updates, then posts to a
 * main-looper Handler whose callback runs refresh on the UI thread. onMeasure stores width and
 * height in fields that the draw methods reuse, so drawing relies on a prior measure pass.
 */
package app.sdk.ad.core.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import ad.sdk.callback.AdStrategy;
import ads.util.DisplayMetricsHelper;
import app.sdk.config.AdSdk;
import app.sdk.config.locator.ServiceLocator;

public class DownloadButton extends View {
    public static final int STYLE_PROGRESS = 1; //实心背景，显示图标和文字
    public static final int STYLE_ICON = 2; //显示图标和文字
    private static DisplayMetricsHelper dimens = ServiceLocator.get(DisplayMetricsHelper.class);
    /**
     * Computed once at class load through the service locator and the SDK context, so both must be
     * ready before this class is first used.
     */
    public static final int iconGap = dimens.spToPx(AdSdk.getInstance().getContext(),3);
    public static final int horizontalPadding = dimens.spToPx(AdSdk.getInstance().getContext(),8);
    public static final int verticalPadding = iconGap;

    private Context context;

    /**
     * width and height are the values last computed in onMeasure, not getWidth()/getHeight(), and
     * every draw method sizes itself from them.
     */
    private int style, width, height, textColor,textSize,backgroundColor;

    private IconDrawer iconDrawer;
    private Paint paint;
    private GradientDrawable borderDrawable;
    private Bitmap progressBitmap;
    /**
     * Replaced as a whole by setProgress rather than mutated. init gives it a starting value so
     * onDraw and setProgress never read null.
     */
    public AdStrategy progress;

    public DownloadButton(Context context) {
        super(context);
        init(context, null);
    }

    public DownloadButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DownloadButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DownloadButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * 刷新视图
     */
    private void refresh(){
            // requestLayout makes onMeasure recompute the width and height fields, and invalidate
            // schedules onDraw with the new progress.
            requestLayout();
            invalidate();
    }

    /**
     * 描述：在画图前，初始化相关变量
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        paint = new Paint();
        paint.setAntiAlias(true);

        style = STYLE_ICON;

        textSize = dimens.dpToPx(context, 11);

        textColor = Color.parseColor("#43689b");
        progress = new AdStrategy(1,0);
    }


    /**
     * 描述：画图标(暂停、播放、勾选、等)、文字
     */
    private void drawIconText(Canvas canvas, int width, int height, int icon, String text, int textColor, int textSize){
        // Created lazily with the textColor of the first call; IconDrawer keeps that colour, so
        // later textColor arguments change only the text.
        if (iconDrawer == null){
            iconDrawer = new IconDrawer(getContext(), textColor);
        }

        paint.setColor(textColor);
        paint.setTextSize(textSize);

        float textWidth = paint.measureText(text);
        // Centres the icon, gap and text as one group; e.g. width 100, icon 20, gap 6, text 50
        // gives left (100-20-6-50)/2 = 12 and text x = 12+20+6 = 38.
        float left = (width - IconDrawer.defaultSize - iconGap - textWidth)/2;
        float top = (height - IconDrawer.defaultSize)/2;

        //画图标
        iconDrawer.drawIcon(canvas, icon, left, top);
        //画文字
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Baseline that centres the font box vertically; e.g. height 40, top -15, bottom 5,
        // descent 5 gives (40+20)/2-5 = 25, so the box spans 10 to 30.
        canvas.drawText(text, (width - IconDrawer.defaultSize - iconGap - textWidth)/2 + IconDrawer.defaultSize + iconGap, (height + (metrics.bottom - metrics.top))/2 - metrics.descent, paint);
    }

    /**
     * 描述：实心背景的图标、文字
     */
    private void drawFilledButton(Canvas canvas, int width, int height, String text, int textColor, int textSize){
        int radius = dimens.spToPx(context,5);

        //画背景
        paint.setColor(backgroundColor);
        // The shared paint stays in FILL after this, which is also the style the following text
        // uses.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(new RectF(0,0,width,height), radius, radius, paint);
        // On a view smaller than the text size (e.g. 8px high with an 11dp text size), only the
        // background is drawn and the icon and text are skipped.
        if (width < textSize || height < textSize){
            return;
        }

        if (iconDrawer == null){
            iconDrawer = new IconDrawer(getContext(), textColor);
        }

        // Left-aligned at horizontalPadding, which matches the 2 * horizontalPadding that
        // onMeasure adds for STYLE_PROGRESS.
        float left = horizontalPadding;
        float top = (height - IconDrawer.defaultSize)/2;

        //画图标
        iconDrawer.drawIcon(canvas, progress.getState(), left, top);

        //画文字
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(text, left + IconDrawer.defaultSize + iconGap, (height + (metrics.bottom - metrics.top))/2 - metrics.descent, paint);
    }

    /**
     * 描述：显示进度条
     */
    private void drawProgress(Canvas canvas, int width, int height, String text, int textColor, int textSize){
        int radius = dimens.spToPx(context,5);
        int strokeWidth = dimens.spToPx(context,1);

        //画进度
        if(progressBitmap == null){
            // Filled once at the first call's size and cached; later calls reuse this bitmap as
            // the source of the progress fill.
            progressBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas progressCanvas = new Canvas(progressBitmap);
            paint.setColor(Color.parseColor("#b3deff"));
            paint.setStyle(Paint.Style.FILL);
            progressCanvas.drawRoundRect(new RectF(0,0,width,height), radius, radius, paint);
        }
        // Multiplies before dividing so integer math keeps precision; e.g. 37% of 200px gives
        // 7400/100 = 74.
        final int w = progress.getPercent() * width/100;
        if (progress.getPercent() > 0 && progress.getPercent() != 100){
            Rect source = new Rect(0,0,w,height);
            // Source and destination rects are equal, so the left w pixels are copied unscaled,
            // giving a bar that grows with the percent.
            canvas.drawBitmap(progressBitmap,source, source,paint);
        }

        if (width < textSize || height < textSize){
            return;
        }

        //画文字
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        float textWidth = paint.measureText("立即下载");
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(text, (width - textWidth)/2, (height + (metrics.bottom - metrics.top))/2 - metrics.descent, paint);

        // Built once from the first call's size; it is drawn last so the stroke sits above the
        // fill and the text.
        if (borderDrawable == null){
            borderDrawable = new GradientDrawable();
            borderDrawable.setBounds(0,0,width,height);
            borderDrawable.setStroke(strokeWidth,backgroundColor);
            borderDrawable.setCornerRadius(radius);
        }
        borderDrawable.draw(canvas);
    }

    /**
     * Time of the last update that setProgress accepted; used only for its 50 ms throttle.
     */
    private long lastUpdate;
    /**
     * Bound to the main looper so refresh runs on the UI thread whatever thread calls setProgress;
     * each message carries the target button in obj.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            requestRefresh((DownloadButton) msg.obj);
        }
    };

    public static void requestRefresh(DownloadButton button){
        button.refresh();
    }

    /**
     * 描述：设置新的进度，重新绘图
     */
    public synchronized void setProgress(AdStrategy progress){
        long now = System.currentTimeMillis();
        // Drops updates that arrive within 50 ms of the last accepted one while the state is
        // unchanged; a state change always passes. With percent ticks every 10 ms, about one in
        // five is drawn.
        if (now - lastUpdate < 50 && progress.getState() == this.progress.getState()){
            return;
        }
        // An update identical in state and percent is skipped even after the throttle window.
        if (progress.getState() == this.progress.getState() && progress.getPercent() == this.progress.getPercent()){
            return;
        }
        // Only accepted updates move lastUpdate, so dropped ticks do not extend the throttle
        // window.
        this.lastUpdate = now;
        this.progress = progress;
        Message message = handler.obtainMessage();
        message.obj = this;
        handler.sendMessage(message);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //根据下载状态选择按钮文字
        String text = "查看详情";
        // Maps state codes to labels: 2 shows the percent (e.g. "45%"), 1, 5 and 6 the download
        // label, 3 install, 4 open; -1 and any other code keep the default label.
        switch (progress.getState()) {
            case -1:
                text = "查看详情";
                break;
            case 2:
                text = progress.getPercent() + "%";
                break;
            case 1:
            case 5:
                text = "立即下载";
                break;
            case 3:
                text = "立即安装";
                break;
            case 4:
                text = "打开应用";
                break;
            case 6:
                text = "立即下载";
                break;
        }

        // Any other style value draws nothing.
        switch (style){
            case STYLE_ICON:
                drawIconText(canvas, width, height, progress.getState(), text, textColor, textSize);
                break;
            case STYLE_PROGRESS:
                drawFilledButton(canvas, width, height, text, textColor, textSize);
                break;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // Wrap-content width is icon + gap + the default label's width, plus padding on both sides
        // for STYLE_PROGRESS; e.g. 20+6+44 = 70, then 70+2*16 = 102, and an AT_MOST limit of 90
        // gives 90.
        if (widthSpecMode == MeasureSpec.AT_MOST || widthSpecMode == MeasureSpec.UNSPECIFIED) {
            paint.setTextSize(textSize);
            float textWidth = paint.measureText("查看详情");
            width = (int) (IconDrawer.defaultSize + iconGap + textWidth);
            if (style == STYLE_PROGRESS){
                width += 2 * horizontalPadding;
            }
            if (widthSpecMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSpecSize);
            }
        }else{
            width = widthSpecSize;
        }

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightSpecMode == MeasureSpec.AT_MOST
                || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            paint.setTextSize(textSize);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // One font line plus vertical padding above and below; e.g. a line of 20 with padding
            // 6 gives 32.
            height = (int) (metrics.bottom - metrics.top + 2 * verticalPadding);
        }else {
            height = heightSpecSize;
        }
        setMeasuredDimension(width, height);
    }
}
