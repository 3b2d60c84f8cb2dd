/*
 * Sizes and fills a single large ad image. applyLayout sets corner rounding and picks the aspect
 * ratio, either from the caller's fixed ratio or from the image's own dimensions. For a fixed
 * ratio it also sets the root's height from its measured width. The image is then loaded by
 * loadImage, from a resource id or through the shared ImageLoader. If the root has not been
 * measured yet, sizing and loading wait for a pre-draw listener.
 */
package ad.render.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.wss.bbb.e.core.R;
import com.wss.bbb.e.mediation.view.RoundAngleImageView;

import ad.mediation.request.AdImage;

import app.sdk.config.api.ImageLoader;
import app.sdk.config.locator.ServiceLocator;

public class LargeImageCell {

    private View rootView;
    private RoundAngleImageView imageView;

    public LargeImageCell(View view) {
        rootView = view;
        imageView = view.findViewById(R.id.adv_iv_image_media_cell_large);
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public void applyLayout(final AdImage image, float cornerRadius, float[] cornerRadiusList,
                            int scaleType, final float ratio, float maxRatio) {
        if (image == null) {
            return;
        }

        // A positive uniform radius wins. The per-corner list applies only when the radius is zero
        // or negative.
        if (cornerRadius > 0) {
            imageView.setCornerRadius(cornerRadius);
        } else {
            if (cornerRadiusList != null) {
                imageView.setCornerRadius(cornerRadiusList);
            }
        }
        if (ratio != 0) {
            // 按比例完整显示
            if (scaleType == 2) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            imageView.setRatio(ratio);

            // A zero width means layout has not run yet, so width / ratio would give a height of
            // 0. The listener waits for the first pre-draw with a real width and removes itself so
            // it runs once. On this path it is the only place the image loads, which is why the
            // method returns right after adding it.
            if (rootView.getMeasuredWidth() == 0) {
                // 尚未测量时等到绘制前再设置高度并加载图片
                rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (rootView.getMeasuredWidth() > 0) {
                            rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                            ViewGroup.LayoutParams params = rootView.getLayoutParams();
                            // For example, a width of 1080 and a ratio of 1.5 give a height of
                            // 720.
                            params.height = (int) (rootView.getMeasuredWidth() / ratio);
                            rootView.setLayoutParams(params);

                            bindImage(LargeImageCell.this, image);
                        }
                        return true;
                    }

                });
                return;
            } else {
                ViewGroup.LayoutParams params = rootView.getLayoutParams();
                params.height = (int) (rootView.getMeasuredWidth() / ratio);
                rootView.setLayoutParams(params);
            }
        } else {
            // With no fixed ratio the default is 16:9, and valid image sizes replace it. maxRatio
            // raises a narrower result: 600x800 gives 0.75, which is lifted to 1.0 when maxRatio
            // is 1.0.
            float imageRatio = 16f / 9;
            int imgWidth = image.getWidth();
            int imgHeight = image.getHeight();
            if (imgWidth > 0 && imgHeight > 0) {
                imageRatio = imgWidth * 1f / imgHeight;
                if (maxRatio > 0 && imageRatio < maxRatio) {
                    imageRatio = maxRatio;
                }
            }
            imageView.setRatio(imageRatio);
        }

        bindImage(this, image);
    }

    public static View getRootView(LargeImageCell cell) {
        return cell.rootView;
    }

    /**
     * Called from the pre-draw listener with LargeImageCell.this; it delegates to loadImage.
     */
    public static void bindImage(LargeImageCell cell, AdImage image) {
        cell.loadImage(image);
    }

    private void loadImage(AdImage image) {
        // A positive resource id takes precedence over the URL. An empty URL leaves the view's
        // current image unchanged.
        int placeRes = image.getResId();
        if (placeRes > 0) {
            imageView.setImageResource(placeRes);
        } else {
            String url = image.getUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Context context = imageView.getContext();
            ServiceLocator.get(ImageLoader.class).loadImage(context, imageView, url, 0, 0, 0);
        }
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }
}
