/*
 * Shows an ad's creative in one of four cells built from an inflated layout. renderMedia hides
 * every cell, then shows and fills the one that matches the show type, so a reused view never
 * keeps a previous ad's cell visible. The label image sits beside the cells, and getLabelView
 * hands it out; NativeAdView passes it on through its own getLabelView.
 */
package ad.render.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wss.bbb.e.core.R;

import java.util.List;

import ad.mediation.request.AdData;
import ad.mediation.request.AdImage;

/**
 * 描述：广告素材视图，按模板类型显示大图、小图、组图或视频，并带广告标识
 */
public class AdMediaView extends FrameLayout implements MediaRenderer {

    private final LargeImageCell largeImageCell;
    private final SmallImageCell smallImageCell;
    private final ImageGroupCell imageGroupCell;
    private final MediaCell mediaCell;
    private final ImageView labelView;

    public AdMediaView(Context context) {
        this(context, null);
    }

    public AdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The findViewById lookups below find the cells only after the layout has been inflated
        // into this frame, so inflation has to come first.
        inflate(context, R.layout.adv_media_view, this);
        largeImageCell = new LargeImageCell(findViewById(R.id.adv_iv_image_media_cell_large));
        smallImageCell = new SmallImageCell(findViewById(R.id.adv_iv_image_media_cell_small));
        imageGroupCell = new ImageGroupCell(findViewById(R.id.adv_image_media_cell_group));
        mediaCell = new MediaCell(findViewById(R.id.adv_media_cell_video));
        labelView = findViewById(R.id.adv_media_label);
    }

    /**
     * Shows the cell of the template and hides the others: 1 large image, 2 small image, 4 image
     * group, 8 and 32 video. The images take their own aspect ratio.
     */
    @Override
    public void renderMedia(int showType, LoginView context, AdData item) {
        // Hiding every cell first means a show type outside the switch, such as 16, leaves the
        // view showing no media at all.
        largeImageCell.hide();
        smallImageCell.hide();
        imageGroupCell.hide();
        mediaCell.hide();
        List<AdImage> images = item.getImageList();
        // item must not be null, because its image list is read here. A null or empty list gives
        // first = null, which the large and small cells then receive as it is, while the image
        // group gets the list itself, null included.
        AdImage first = images != null && !images.isEmpty() ? images.get(0) : null;
        switch (showType) {
            case 1:
                largeImageCell.show();
                largeImageCell.applyLayout(first, 0, null, 0, 0, 0);
                break;
            case 2:
                smallImageCell.show();
                smallImageCell.bindImage(first);
                break;
            case 4:
                imageGroupCell.show();
                imageGroupCell.bindImages(images);
                break;
            case 8:
            case 32:
                mediaCell.show();
                // Video types get the whole item rather than an image, so both 8 and 32 go through
                // the same media cell.
                mediaCell.bindMedia(item, 0, null, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public View getRoot() {
        // The frame itself is the root view this renderer hands out.
        return this;
    }

    public ImageView getLabelView() {
        return labelView;
    }
}
