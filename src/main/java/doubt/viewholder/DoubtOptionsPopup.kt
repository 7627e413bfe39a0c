/*
 * Builds a popup anchored to a view, adds the delete and block-user items only where the bundle
 * allows them, and opens the chosen confirm dialog through the given fragment manager. The block
 * dialog also gets the id of the post the bundle targets, which postId picks by the bundle's type.
 */
package doubt.viewholder

import android.view.View
import android.widget.PopupMenu
import androidx.fragment.app.FragmentManager
import com.dornerio.tbapp.base_doubt.blockuser.BlockDoubtUserFragment
import com.dornerio.tbapp.base_doubt.deleteDoubt.DeleteDoubtFragment
import com.dornerio.tbapp.models.bundles.DeleteDoubtBundle
import com.dornerio.tbapp.resource_module.R

/**
 * The options menu of a doubt card: delete (a post the user may delete) and block user (a post
 * that may be reported), as the bundle allows; each opens its confirm dialog.
 */
class DoubtOptionsPopup(private val bundle: DeleteDoubtBundle, private val fragmentManager: FragmentManager) {

    fun show(anchor: View) {
        val popup = PopupMenu(anchor.context, anchor)
        // If the bundle allows neither action, the popup is shown with no items.
        if (bundle.canBeDeleted) popup.menu.add(0, DELETE, 0, R.string.doubt_option_delete)
        if (bundle.canBeReported) popup.menu.add(0, BLOCK, 0, R.string.block_user)
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                DELETE -> DeleteDoubtFragment.newInstance(bundle).show(fragmentManager, "DeleteDoubtFragment")
                // A null id from postId is passed on as an empty string.
                BLOCK -> BlockDoubtUserFragment.newInstance(postId() ?: "", bundle)
                    .show(fragmentManager, "BlockDoubtUserFragment")
            }
            // Returning true marks every click as handled, including one on an id other than the
            // two above.
            true
        }
        popup.show()
    }

    /** The id of the post the bundle names: its comment, its answer, or the doubt itself. */
    private fun postId(): String? = when (bundle.type) {
        "comment" -> bundle.commentId
        "answers", "my_answer" -> bundle.answerId
        else -> bundle.doubtId
    }

    private companion object {
        const val DELETE = 1
        const val BLOCK = 2
    }
}
