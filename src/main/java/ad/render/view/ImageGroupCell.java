/*
 * Wraps a multi-image ad cell: the constructor finds the group layout inside the given root,
 * bindImages passes that layout the images' URLs, and show and hide toggle the root's visibility.
 */
package ad.render.view;

import android.view.View;

import com.wss.bbb.e.core.R;
import com.wss.bbb.e.mediation.view.ImagesLayout;

import ad.mediation.request.AdImage;

import java.util.ArrayList;
import java.util.List;

public class ImageGroupCell {
    private View view;
    private ImagesLayout imagesLayout;

    public ImageGroupCell(View view) {
        this.view = view;
        imagesLayout = view.findViewById(R.id.adv_image_media_cell_group);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public void bindImages(List<AdImage> imageList) {
        if (imageList == null) {
            return;
        }
        // A null list is skipped entirely. An empty list still reaches setImages as an empty URL
        // list. URLs keep the list's order.
        ArrayList<String> imageUrlList = new ArrayList<>(imageList.size());
        for (AdImage image : imageList) {
            imageUrlList.add(image.getUrl());
        }
        imagesLayout.setImages(imageUrlList);
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }
}
