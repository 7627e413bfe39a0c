/*
 * Shows a toast through the base ToastUtils and passes a possibly null context straight on.
 */
package toasts

import android.content.Context

object ToastUtils {
    fun show(context: Context?, message: String) {
        com.dornerio.tbapp.base.utils.ToastUtils.showToast(context, message)
    }
}
