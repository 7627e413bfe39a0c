/*
 * A Glide bitmap transformation that scales an image with fitCenter so that it fits wholly inside
 * the target size and keeps its proportions. Glide keys its caches on transformations. Every
 * instance therefore writes the same ID into the disk key, and all instances compare equal, so
 * cached results are reused across new instances.
 */
package com.dornerio.tbapp.base.utils

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Fits a doubt image inside its view, keeping its proportions. */
class ImageTransformation(context: Context) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray())
    }

    override fun equals(other: Any?) = other is ImageTransformation

    override fun hashCode() = ID.hashCode()

    private companion object {
        const val ID = "com.dornerio.tbapp.base.utils.ImageTransformation"
    }
}
