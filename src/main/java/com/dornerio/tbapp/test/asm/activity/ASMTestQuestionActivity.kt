/*
 * Opens the adaptive test screen with the test id and language as extras.
 */
package com.dornerio.tbapp.test.asm.activity

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** An adaptive (ASM) test: a navigation target here, its screen is not written. */
class ASMTestQuestionActivity : AppCompatActivity() {

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such as
         * the application context.
         */
        fun start(context: Context, testId: String, language: String) {
            context.startActivity(
                Intent(context, ASMTestQuestionActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("test_id", testId)
                    .putExtra("language", language)
            )
        }
    }
}
