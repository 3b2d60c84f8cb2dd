/*
 * Draws small vector icons inside a square of defaultSize pixels, chosen by a download-state code.
 * Each draw method resets the shared paint's style and colour, translates the canvas to the
 * square's centre, builds a Path around that origin and restores the canvas. Stroke width is set
 * once to 1dp. Play is filled and the rest are stroked; the cross is always red and the others use
 * the colour given at construction.
 */
package app.sdk.ad.core.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import ads.util.DisplayMetricsHelper;
import app.sdk.config.AdSdk;
import app.sdk.config.locator.ServiceLocator;

public class IconDrawer {
    private static DisplayMetricsHelper dimens = ServiceLocator.get(DisplayMetricsHelper.class);
    /**
     * 10sp in pixels, computed at class load; DownloadButton uses it to lay out the icon and the
     * text beside it.
     */
    public static final float defaultSize = dimens.spToPx(AdSdk.getInstance().getContext(),10);

    private Paint paint = new Paint();
    private float strokeWidth;
    private int width, height, color;

    public IconDrawer(Context context, int textColor){
        //设置画笔类型：STROKE-空心，FILL-实心。
        paint.setStyle(Paint.Style.STROKE);
        // 设置抗锯齿
        paint.setAntiAlias(true);
        // 1dp in pixels; e.g. density 3.0 gives a 3px stroke.
        strokeWidth = context.getResources().getDisplayMetrics().density * 1;
        // 设置线宽，Path本身是不带线宽的，所以才有了Paint中的setStrokeWidth(int width)方法，用于设置线宽。
        paint.setStrokeWidth(strokeWidth);

        this.color = textColor;
        // Truncated to int, so the drawn square can be up to a pixel smaller than defaultSize;
        // e.g. 27.5 gives 27.
        this.width = (int) defaultSize;
        this.height = this.width;
    }


    /**
     * 画下载箭头的图标
     */
    private void drawArrow(Canvas canvas, float left, float top){
        //设置画笔类型：STROKE-空心，FILL-实心。
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);

        // Integer division; e.g. height 30 gives 5, the gap between the shaft tip and the base
        // line.
        int arrowWidth = height/6;

        canvas.save();
        canvas.translate(left + width/2, top + height/2);

        // With w=h=30, stroke 3 and arrowWidth 5: the shaft runs from (0,-15) to (0,7), the base
        // line from (-15,12) to (15,12), and the head arms from (0,7) to (12,-5) and (-12,-5).
        Path path = new Path();
        path.moveTo(0, -height/2.0F);
        path.lineTo(0, height/2.0F - strokeWidth - arrowWidth);
        path.rMoveTo(-width/2.0F, arrowWidth);
        path.rLineTo(width, 0);

        path.rMoveTo(-width/2.0F, -arrowWidth);
        path.rLineTo(width/2.0F - strokeWidth, -height/2.0F + strokeWidth);

        path.moveTo(0, height/2.0F - strokeWidth - arrowWidth);
        path.rLineTo(-width/2.0F + strokeWidth, -height/2.0F + strokeWidth);

        canvas.drawPath(path,paint);
        canvas.restore();
    }
    /**
     * 画叉号的图标
     */
    private void drawCross(Canvas canvas, float left, float top){
        //设置画笔类型：STROKE-空心，FILL-实心。
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        canvas.save();
        canvas.translate(width/2.0F + left, height/2.0F + top);
        // Two diagonals across the middle half of the square: (w/4,-h/4) to (-w/4,h/4), then
        // (-w/4,-h/4) to (w/4,h/4).
        Path path = new Path();
        path.moveTo(width/4.0F, -height/4.0F);
        path.lineTo(-width/4.0F, height/4.0F);

        path.rMoveTo(0, -height/2.0F);
        path.rLineTo(width/2.0F, height/2.0F);

        canvas.drawPath(path,paint);
        canvas.restore();
    }

    /**
     * 画勾选的图标
     */
    private void drawCheck(Canvas canvas, float left, float top){
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        canvas.save();
        canvas.translate(width/2.0F + left, height/2.0F + top);
        // One stroke from the left middle down to the bottom centre, then up to the top-right
        // corner.
        Path path = new Path();
        path.moveTo(-width/2.0F,0);
        path.lineTo(0, height/2.0F);
        path.lineTo(width/2.0F, -height/2.0F);
        canvas.drawPath(path,paint);
        canvas.restore();
    }

    /**
     * 画暂停的图标
     */
    private void drawPause(Canvas canvas, float left, float top){
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        canvas.save();
        canvas.translate(width/2.0F + left, height/2.0F + top);
        // A new Path starts at the origin, so the relative moves give bars at x = -w/4 and x =
        // w/4, each spanning the middle half of the height.
        Path path = new Path();
        path.rMoveTo(-width/4.0F,height/4.0F);
        path.rLineTo(0, -height/2.0F);

        path.rMoveTo(width/2.0F, 0);
        path.rLineTo(0, height/2.0F);

        canvas.drawPath(path,paint);
        canvas.restore();
    }

    /**
     * 画播放的图标
     */
    private void drawPlay(Canvas canvas, float left, float top){

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.save();
        canvas.translate(width/2.0F + left, height/2.0F + top);
        // Closed triangle pointing right, filled because the style was set to FILL just above.
        Path path = new Path();
        path.moveTo(width/4.0F, 0);
        path.lineTo(-width/4.0F,-height/4.0F);
        path.lineTo(-width/4.0F, height/4.0F);
        path.close();
        canvas.drawPath(path,paint);
        canvas.restore();
    }

    /**
     * 根据下载状态画对应的图标，状态为 -1 时不画
     */
    public void drawIcon(Canvas canvas, int icon, float left, float top){
        // -1 draws nothing; any code not listed here, such as 1 or 4, gets the download arrow.
        switch (icon){
            case -1:
                break;
            case 2:
                drawPause(canvas, left, top);
                break;
            case 3:
                drawCheck(canvas,left,top);
                break;
            case 5:
                drawCross(canvas, left, top);
                break;
            case 6:
                drawPlay(canvas,left,top);
                break;
            default:
                drawArrow(canvas, left, top);
                break;
        }
    }

}
