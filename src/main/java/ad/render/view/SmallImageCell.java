/*
 * Shows a single small ad image at a fixed 1.5 aspect ratio. It loads from a resource id or,
 * failing that, from the image's URL through the shared ImageLoader. show and hide toggle the
 * root's visibility.
 */
package ad.render.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.wss.bbb.e.core.R;
import com.wss.bbb.e.mediation.view.RoundAngleImageView;

import ad.mediation.request.AdImage;

import app.sdk.config.api.ImageLoader;
import app.sdk.config.locator.ServiceLocator;

public class SmallImageCell {

    private View rootView;
    private RoundAngleImageView imageView;

    public SmallImageCell(View rootView) {
        this.rootView = rootView;
        this.imageView = rootView.findViewById(R.id.adv_iv_image_media_cell_small);
    }

    public void hide() {
        this.rootView.setVisibility(View.GONE);
    }

    public void bindImage(AdImage image) {
        if (image == null) {
            return;
        }
        // The ratio is set before the early return below, so it applies even when the URL turns
        // out to be empty.
        imageView.setRatio(1.5f);

        int placeRes = image.getResId();
        // A positive resource id takes precedence over the URL. An empty URL leaves the current
        // image in place.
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
        this.rootView.setVisibility(View.VISIBLE);
    }
}
