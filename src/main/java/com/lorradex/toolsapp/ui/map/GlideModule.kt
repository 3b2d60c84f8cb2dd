/*
 * Configures the app's Glide instance with a disk cache under the app cache directory and an extra
 * encoder for InputStream data.
 */
package com.lorradex.toolsapp.ui.map

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory
import com.bumptech.glide.module.AppGlideModule
import com.lorradex.toolsapp.ui.cache.InputStreamEncoder
import java.io.File
import java.io.InputStream

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        // The cache lives in cacheDir/map_cache/GlideCache and is capped at 500 * 1024 * 1024 =
        // 524,288,000 bytes.
        builder.setDiskCache(
            DiskLruCacheFactory(
                File(
                    (context.cacheDir.absolutePath + File.separator + "map_cache").toString(),
                ).toString() + "/GlideCache",
                (500 * 1024 * 1024).toLong()
            )
        )
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        // Prepending puts this encoder ahead of any already registered for InputStream, so it is
        // picked first.
        registry.prepend(
            InputStream::class.java,
            InputStreamEncoder(glide.arrayPool)
        )
    }

    /**
     * Glide then does not scan the manifest for other modules.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
