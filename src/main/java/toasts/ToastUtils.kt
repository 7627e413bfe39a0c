package toasts

import android.content.Context
import android.widget.Toast

object ToastUtils {
    fun show(context: Context?, message: String) {
        if (context != null) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
