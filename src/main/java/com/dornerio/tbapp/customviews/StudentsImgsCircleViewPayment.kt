/*
 * Shows up to three circular student pictures. init inflates the layout and binds the three image
 * views and their container. setImages hides the container for a null or empty list and loads the
 * first URLs into the views through Glide.
 */
package com.dornerio.tbapp.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.dornerio.tbapp.base.utils.ImageUrls
import com.dornerio.tbapp.ui.NetworkCircularImageView
import com.dornerio.tbapp.ui.R

class StudentsImgsCircleViewPayment(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    var img1: NetworkCircularImageView
    var img2: NetworkCircularImageView
    var img3: NetworkCircularImageView
    var linear: LinearLayout
    /**
     * A null link leaves the view untouched. Otherwise the link goes through ImageUrls.buildUrl,
     * and the avatar drawable shows while loading and on failure.
     */
    private fun loadImage(imageView: NetworkCircularImageView, link: String?) {
        if (link == null) return
        val imageUrl = ImageUrls.buildUrl(link)
        val placeHolderResId = R.drawable.ic_course_user_avatar
        Glide.with(context)
            .load(imageUrl)
            .placeholder(placeHolderResId)
            .error(placeHolderResId)
            .into(imageView)
    }

    fun setImages(imgUrls: List<String?>?) {
        linear.visibility =
            if (imgUrls != null && imgUrls.isNotEmpty()) VISIBLE else GONE
        val imgs = arrayOf(img1, img2, img3)
        var i = 0
        var j = 0
        // i and j advance together, so each view pairs with the URL at its own index. With two
        // URLs only img1 and img2 load, and img3 keeps what it showed before. URLs past the third
        // are ignored.
        while (j < imgs.size) {
            val img = imgs[j]
            if (i < (imgUrls?.size ?: 0)) {
                loadImage(img, imgUrls?.get(i))
            }
            j++
            i++
        }
    }

    init {
        val v = inflate(context, R.layout.custom_students_imgs_layout, this)
        img1 = v.findViewById(R.id.students_pic_iv_1)
        img2 = v.findViewById(R.id.students_pic_iv_2)
        img3 = v.findViewById(R.id.students_pic_iv_3)
        linear = v.findViewById(R.id.imgs_ll)
    }
}
