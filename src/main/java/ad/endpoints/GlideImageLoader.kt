/*
 * Loads the ad SDK's images with Glide, either into a callback as a Drawable or straight into an
 * ImageView.
 */
package ad.endpoints

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.sdk.config.api.ImageLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 广告 SDK 图片加载，交给 Glide。
 */
class GlideImageLoader : ImageLoader {

    override fun loadImage(context: Context?, url: String?, callback: ImageLoader.ImageLoadCallback?) {
        // Without a context nothing loads, and the callback hears nothing.
        if (context == null) return
        Glide.with(context).load(url).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                callback?.onLoaded(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                // The failure is reported as an exception naming the URL.
                callback?.onException(Exception("fail to load image $url"))
            }

            // The target keeps no drawable, so there is nothing to release here.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    override fun loadImage(
        context: Context?, img: ImageView?, url: String?, placeholderRes: Int, errorRes: Int,
        animatonRes: Int
    ) {
        if (context == null || img == null) return
        var request = Glide.with(context).load(url)
        // A resource id of 0 means no placeholder or error image is set.
        if (placeholderRes != 0) request = request.placeholder(placeholderRes)
        if (errorRes != 0) request = request.error(errorRes)
        request.into(img)
    }
}
