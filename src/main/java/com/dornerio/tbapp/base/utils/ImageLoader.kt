/*
 * Thin helpers over Glide and ImageUrls. sanitize drops empty and whitespace-only addresses, for
 * example ["a.png", " "] becomes ["a.png"], and resolveUrl completes paths with the server's base
 * URL before loading.
 */
package com.dornerio.tbapp.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation

/** Loads the app's images into views with Glide. */
object ImageLoader {

    /** The icon of the cards' calendar and language button. */
    fun getCalendarIconRes(): Int = com.dornerio.tbapp.R.drawable.ic_ca_calendar

    /** The image addresses worth loading: blank ones are left out. */
    fun sanitize(images: List<String>): List<String> = images.filter { it.isNotBlank() }

    /** A full address for an image; one the server gives as a path is taken from the server. */
    fun resolveUrl(image: String): String = ImageUrls.buildUrl(image)

    /**
     * Glide.with ties the load to the context's lifecycle.
     */
    fun load(context: Context, view: ImageView, url: String) {
        Glide.with(context).load(url).into(view)
    }

    /**
     * Transformations apply in array order, and the spread operator passes the array as Glide's
     * varargs.
     */
    fun loadWithTransforms(context: Context, view: ImageView, url: String, transforms: Array<Transformation<Bitmap>>) {
        Glide.with(context).load(url).transform(*transforms).into(view)
    }
}
