/*
 * Lays out a cell that hosts an ad's own media view. bindMedia applies corner rounding when the
 * root is a rounded layout, sizes the media view from the first image's aspect ratio and clears
 * any leftover children. It then lets the ad data bind its media into that view.
 */
package ad.render.view;

import android.view.View;

import com.wss.bbb.e.InnerMediaView;
import com.wss.bbb.e.core.R;
import com.wss.bbb.e.display.RoundCornerRelativeLayout;

import ad.mediation.request.AdData;
import ad.mediation.request.AdImage;

import java.util.List;

public class MediaCell {

    private RoundCornerRelativeLayout roundLayout;
    private View rootView;
    private InnerMediaView innerMediaView;

    public MediaCell(View rootView) {
        this.rootView = rootView;
        // For any other root type roundLayout stays null, and corner settings are then ignored.
        if (rootView instanceof RoundCornerRelativeLayout) {
            this.roundLayout = (RoundCornerRelativeLayout) rootView;
        }

        this.innerMediaView = rootView.findViewById(R.id.adv_iv_image_media_cell_mediaview);
    }

    public void hide() {
        this.rootView.setVisibility(View.GONE);
    }

    public void bindMedia(
            final AdData item,
            float cornerRadius,
            float[] cornerRadiusList,
            int applyCutting) {

        if (item == null) {
            return;
        }
        if (roundLayout != null) {
            if (cornerRadius > 0) {
                roundLayout.setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
            } else if (cornerRadiusList != null && cornerRadiusList.length >= 4) {
                roundLayout.setCornerRadii(
                        cornerRadiusList[0],
                        cornerRadiusList[1],
                        cornerRadiusList[2],
                        cornerRadiusList[3]
                );
            }
        }

        List<AdImage> imageList = item.getImageList();
        AdImage image = null;
        if (imageList != null && imageList.size() > 0) {
            image = imageList.get(0);
        }
        if (image != null) {
            int imgWidth = image.getWidth();
            int imgHeight = image.getHeight();
            // For example, 1280x720 gives about 1.78. A missing or zero side falls back to 16:9.
            // With no image at all, the view keeps whatever ratio it had before.
            float imageRatio = imgWidth > 0 && imgHeight > 0 ? imgWidth * 1.0f / imgHeight : 16f / 9;
            innerMediaView.setRatio(imageRatio);
        }

        // 清空子View
        if (innerMediaView.getChildCount() > 0) {
            // This leaves the media view empty before the ad data binds into it.
            innerMediaView.removeAllViews();
        }

        item.bindMediaView(innerMediaView, null, null);
    }

    public void show() {
        this.rootView.setVisibility(View.VISIBLE);
    }

}
