/*
 * Lets other screens open the blog screen for one category, which is passed as the "category"
 * string extra.
 */
package com.dornerio.tbapp.android.blog

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** Navigation target opened from the home screen; its own screen is not part of this build. */
class BlogActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context, category: String) {
            context.startActivity(Intent(context, BlogActivity::class.java).putExtra("category", category))
        }
    }
}
