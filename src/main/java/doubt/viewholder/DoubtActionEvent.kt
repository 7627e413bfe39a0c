package doubt.viewholder

import com.dornerio.tbapp.models.viewType.DoubtItemViewType

/** EventBus event: a doubt card changed its item ([type]: "upvote_doubt", "add_to_my_doubts", ...). */
class DoubtActionEvent(val type: String, val item: DoubtItemViewType, val isOwnerView: Boolean = false)
