/*
 * Chooses the screen to open from the runtime type of the params in the pair. The doubt screen
 * opens through its own launch function. The other two open by an explicit intent that carries the
 * params under the "params" key.
 */
package navigation

import android.content.Context
import android.content.Intent
import com.dornerio.tbapp.doubt.AddCommentActivity
import com.dornerio.tbapp.doubt.DoubtsActivity
import com.dornerio.tbapp.doubt.doubt.DoubtActivity
import com.dornerio.tbapp.models.params.AddCommentActivityParams
import com.dornerio.tbapp.models.params.DoubtActivityParams
import com.dornerio.tbapp.models.params.DoubtsActivityParams

/** Opens the screen that a params object names, from the context paired with it. */
object ActivityRouter {

    /**
     * JvmStatic lets Java callers call open on the object directly. Params of any type not listed
     * below match no branch, and nothing opens.
     */
    @JvmStatic
    fun open(target: Pair<Context, Any>) {
        val (context, params) = target
        when (params) {
            is DoubtActivityParams -> DoubtActivity.launch(context, params.doubtBundle)
            is AddCommentActivityParams ->
                context.startActivity(Intent(context, AddCommentActivity::class.java).putExtra("params", params))
            is DoubtsActivityParams ->
                context.startActivity(Intent(context, DoubtsActivity::class.java).putExtra("params", params))
        }
    }
}
