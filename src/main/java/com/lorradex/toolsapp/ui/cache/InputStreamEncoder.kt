package com.lorradex.toolsapp.ui.cache

import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.model.StreamEncoder
import java.io.InputStream

/**
 * Writes a source stream into the disk cache, through buffers taken from Glide's array pool.
 */
class InputStreamEncoder(arrayPool: ArrayPool) : Encoder<InputStream> by StreamEncoder(arrayPool)
