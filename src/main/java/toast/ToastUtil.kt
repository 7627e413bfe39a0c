/*
 * Shows a toast by handing the context and message to the base ToastUtils.
 */
package toast

import android.content.Context
import com.dornerio.tbapp.base.utils.ToastUtils

object ToastUtil {
    fun showToast(context: Context, message: String) {
        ToastUtils.showToast(context, message)
    }
}
