/*
 * Binds one row of a doubt discussion list to a DoubtItemBinding layout, choosing a bind path from
 * the model's type string ("my_answer", "answer_doubt", "answers", "doubt", "comment", or anything
 * else, which is treated as "doubt"). Each path stores the repository and the key of the bound
 * item, runs a fixed sequence of update helpers that set text, visibility, margins and
 * backgrounds, and then attaches click handlers. Upvotes, add-to-my-doubts and best-answer changes
 * update the model and views first, post an EventBus event, and then send the request through
 * subscribeToRequest. A failed request is rolled back by showVoteError, and a successful one is
 * passed to trackAction for analytics. Because holders are recycled, currentDoubtId decides
 * whether a late failure may still redraw this row.
 */
package doubt.viewholder

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.dornerio.tbapp.analytics.AnalyticsTracker
import com.dornerio.tbapp.analytics.analytics_events.attributes.DoubtsAttributes
import com.dornerio.tbapp.base.utils.ImageLoader
import com.dornerio.tbapp.base.utils.ImageTransformation
import com.dornerio.tbapp.base.utils.ShareHelper
import com.dornerio.tbapp.base.utils.ToastUtils
import com.dornerio.tbapp.base.utils.ViewUtils
import com.dornerio.tbapp.base_doubt.doubtPreview.DoubtsImagesPreviewActivity
import com.dornerio.tbapp.models.bundles.DeleteDoubtBundle
import com.dornerio.tbapp.models.bundles.activities.DoubtBundle
import com.dornerio.tbapp.models.bundles.activities.DoubtsBundle
import com.dornerio.tbapp.models.doubts.DoubtsOnAnalysisResultInformation
import com.dornerio.tbapp.models.doubts.SimilarDoubtActionPerformedEvent
import com.dornerio.tbapp.models.exam.examScreen.StringUtil
import com.dornerio.tbapp.models.misc.AppPostNetworkResponse
import com.dornerio.tbapp.models.params.AddCommentActivityParams
import com.dornerio.tbapp.models.params.DoubtActivityParams
import com.dornerio.tbapp.models.params.DoubtsActivityParams
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import com.dornerio.tbapp.repo.repositories.DoubtsRepository
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.base_doubt.R as BaseDoubtR
import databinding.DoubtItemBinding
import de.greenrobot.event.EventBus
import eventbuilders.AnswerEventBuilder
import eventbuilders.DoubtEventBuilder
import events.AnswerAnalyticsEvent
import events.DoubtAttributesEvent
import events.DoubtEvent
import events.UpVoteEvent
import formatting.NameFormatter
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import navigation.ActivityRouter
import prefs.ScreenUtils

/**
 * Covers the pre-API-23 setTextAppearance(context, style) overload and String.capitalize, both of
 * which are deprecated and used below.
 */
@Suppress("DEPRECATION")
class  DoubtItemViewHolder(
    private val binding: DoubtItemBinding,
    private val fragmentManager: FragmentManager,
    private val isDiscussionPage: Boolean,
    private val isAnalysisPage: Boolean,
    private val isOwnerView: Boolean

) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Assigned at the start of every bind path. Click handlers read this field when they fire, not
     * when they are attached, so they use the repository from the latest bind. A handler that ran
     * before any bind would throw UninitializedPropertyAccessException.
     */
    private lateinit var doubtsRepo: DoubtsRepository
    /**
     * Key of the item this holder shows now: the model id for doubt, answer and my-answer binds,
     * and the commentId for comment binds. subscribeToRequest compares it with the key of the item
     * a request was made for, so that rollbacks redraw only a row that still shows that item.
     */
    private var currentDoubtId: String? = ""
    /**
     * Only the type argument picks the menu: "doubt" opens the doubt menu and any other string
     * opens the answer menu. Each call replaces the previous listener, so in bindMyAnswerItem the
     * later call with "answer" is the one that stays attached.
     */
    private fun setOptionsClickListener(doubtItemViewType: DoubtItemViewType, type: String) {
        binding.userMetadata.optionsIv.visibility = View.VISIBLE
        if (type == "doubt") {
            binding.userMetadata.optionsIv.setOnClickListener {
                showDoubtOptionsMenu(doubtItemViewType, type, it)
            }
        } else {
            binding.userMetadata.optionsIv.setOnClickListener {
                showMyAnswerOptionsMenu(doubtItemViewType, type, it)
            }
        }
    }

    /**
     * Shows only the first image slot, sized by aspect ratio, and hides the other slots, the count
     * label and the placeholder. Callers that have more images must set the count label again
     * after this call, because this method hides it.
     */
    private fun showFirstImage(imageUrl: String, aspectRatio: Float?) {
        with(binding.doubtMetadata) {
            secondIv.visibility = View.GONE
            thirdIv.visibility = View.GONE
            imageCountTv.visibility = View.GONE
            firstIv.visibility = View.VISIBLE
            imagesPlaceholder.visibility = View.GONE

            loadImageWithRatio(firstIv, imageUrl, aspectRatio)
        }
    }


    /**
     * Called only from trackAction, which runs after the server has accepted the request. The
     * locally applied change is therefore not announced a second time while the request is still
     * pending.
     */
    private fun postSimilarDoubtEvent(eventType: String) {
        EventBus.getDefault().post(SimilarDoubtActionPerformedEvent(false, eventType))
    }
    /**
     * The type argument decides which answer id and which permission flags go into the bundle (see
     * buildDeleteDoubtBundle). The popup is anchored to the view that was clicked.
     */
    private fun showDoubtOptionsMenu(doubtItemViewType: DoubtItemViewType, type: String, view: View) {
        val deleteDoubtBundle = buildDeleteDoubtBundle(doubtItemViewType, type)
        val popup = DoubtOptionsPopup(deleteDoubtBundle, fragmentManager)
        popup.show(view)
    }

    /**
     * Same steps as the doubt menu. Callers pass a type other than "doubt", so the bundle carries
     * the viewer's own answer id and that answer's delete and report flags.
     */
    private fun showMyAnswerOptionsMenu(doubtItemViewType: DoubtItemViewType, type: String, view: View) {
        val deleteDoubtBundle = buildDeleteDoubtBundle(doubtItemViewType, type)
        val popup = DoubtOptionsPopup(deleteDoubtBundle, fragmentManager)
        popup.show(view)
    }

    /**
     * Opens the full-screen preview of the doubt's own images at the given index. It does nothing
     * when the model or its image list is null, and id!! throws when the id is missing. The seen
     * flag is passed as true only for "doubt" items outside the owner view.
     */
    private fun openImagePreview(doubtItemViewType: DoubtItemViewType?, index: Int) {
        doubtItemViewType?.details?.images?.let { images ->
            val sanitizedImages = ImageLoader.sanitize(images)
            openImagePreviewScreen(
                sanitizedImages, index, doubtItemViewType.id!!, doubtItemViewType.type == "doubt" && !isOwnerView,
                doubtItemViewType.entityId, doubtItemViewType.user?.name, doubtItemViewType.isMyDoubt,
                doubtItemViewType.doubtTag?.id, doubtItemViewType.subjectId, doubtItemViewType.isFromExamScreen,
                doubtItemViewType.tags
            )
        }
    }

    private fun bindAnswerActions(doubtItemViewType: DoubtItemViewType) {
        bindMyAnswerImagesClick(doubtItemViewType)
        bindDoubtClick(doubtItemViewType)
    }
    /**
     * Same as openImagePreview, but it reads the viewer's answer images from myAnswerDetails. The
     * seen flag depends only on the type being "doubt" and ignores isOwnerView.
     */
    private fun openMyAnswerImagePreview(doubtItemViewType: DoubtItemViewType?, index: Int) {
        doubtItemViewType?.myAnswerDetails?.images?.let { images ->
            val sanitizedImages = ImageLoader.sanitize(images)
            openImagePreviewScreen(
                sanitizedImages, index, doubtItemViewType.id!!, doubtItemViewType.type == "doubt",
                doubtItemViewType.entityId, doubtItemViewType.user?.name, doubtItemViewType.isMyDoubt,
                doubtItemViewType.doubtTag?.id, doubtItemViewType.subjectId, doubtItemViewType.isFromExamScreen,
                doubtItemViewType.tags
            )
        }
    }
    /**
     * Only the first answer image is ever shown, so a tap always opens the preview at index 0.
     */
    private fun bindMyAnswerImagesClick(doubtItemViewType: DoubtItemViewType) {
        binding.answerIv.setOnClickListener {
            openMyAnswerImages(doubtItemViewType, it)
        }
    }

    private fun openMyAnswerImages(doubtItemViewType: DoubtItemViewType, view: View) {
        openMyAnswerImagePreview(doubtItemViewType, 0)
    }
    /**
     * Null or empty hides the image and count; one image shows it alone; more shows the first plus
     * a count of the rest, so 4 images give "+3". showAnswerImage hides the count label, so the
     * label has to be set after that call.
     */
    private fun bindAnswerImages(images: List<String>?) {
        when {
            images == null || images.isEmpty() -> hideAnswerImages()
            images.size == 1 -> showAnswerImage(images[0])
            else -> {
                showAnswerImage(images[0])
                binding.answerImagesCountTv.visibility = View.VISIBLE
                binding.answerImagesCountTv.text = "+" + (images.size - 1)  // Total images - shown image
            }
        }
    }


    /**
     * Attached only on doubt-style binds. Answer binds put a reply action on the same container in
     * bindDoubtActions instead.
     */
    private fun bindShareClick(doubtItemViewType: DoubtItemViewType) {
        binding.doubtActions.shareCl.setOnClickListener {
            shareDoubt(doubtItemViewType, it)
        }
    }

    /**
     * Both the chooser label and the link depend on isFromExamScreen, so exam-screen doubts and
     * discussion posts are shared with different wording and different links.
     */
    private fun shareDoubt(doubtItemViewType: DoubtItemViewType, view: View) {
        ShareHelper.share(
            itemView.context,
            shareLabel(doubtItemViewType),
            doubtItemViewType.getShareableLink(doubtItemViewType.isFromExamScreen)
        )
    }
    /**
     * Only the 42dp start margin is converted to pixels. The top (16), end (32) and bottom (16)
     * values are raw pixels. The cast throws ClassCastException unless the view sits in a
     * ConstraintLayout, and requestLayout makes the new margins take effect.
     */
    private fun applyIndentedMargins(view: View) {
        view.layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams)
            .apply { setMargins(
                ViewUtils.dpToPx(itemView.context, 42f), 16, 32, 16
            ) }
        view.requestLayout()
    }
    /**
     * The mark-as-best label is shown only for "answers" rows whose doubt belongs to the viewer.
     * Any type not listed here keeps the visibility left by the previous bind of this recycled
     * holder.
     */
    private fun updateStatusBadges(doubtItemViewType: DoubtItemViewType) {
        when (doubtItemViewType.type) {
            "my_answer" -> binding.userMetadata.markAsBestTv.visibility = View.GONE
            "answers" -> {
                if(doubtItemViewType.isMyDoubt)
                    binding.userMetadata.markAsBestTv.visibility = View.VISIBLE
                else
                    binding.userMetadata.markAsBestTv.visibility = View.GONE
            }
            "doubt" -> binding.userMetadata.markAsBestTv.visibility = View.GONE
            "comment" -> binding.userMetadata.markAsBestTv.visibility = View.GONE
        }

        // A null isSolved leaves the solved badge as the last bind set it.
        doubtItemViewType.isSolved?.let {
            if (it)
                binding.userMetadata.solvedTv.visibility = View.VISIBLE
            else
                binding.userMetadata.solvedTv.visibility = View.GONE
        }
    }


    /**
     * Indents comments to a 72dp start, deeper than the 42dp used for answers, so a comment sits
     * visibly under its answer. The other margins are raw pixels: top 16, end 32, bottom 0.
     */
    private fun applyCommentMargins(view: View) {
        view.layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams)
            .apply { setMargins(
                ViewUtils.dpToPx(itemView.context, 72f), 16, 32, 0
            ) }
        view.requestLayout()
    }
    /**
     * The count is shown only when it is non-zero: 5 gives "5" followed by the upvote label, and 0
     * gives the label alone. The upvoted flag selects the icon state and the text style. When
     * upVotes is null, nothing here changes, not even the icon.
     */
    private fun updateUpvoteCount(doubtItemViewType: DoubtItemViewType?) {
        doubtItemViewType?.let { doubtItem ->
            doubtItem.upVotes?.let { upvoteCount ->
                val shown = when {
                    upvoteCount != 0 -> "$upvoteCount" + itemView.context.getString(R.string.upvote_doubt)
                    else -> itemView.context.getString(R.string.upvote_doubt)
                }
                binding.doubtActions.upvoteTv.text = shown
                doubtItem.upvoted?.let {
                    if (it) {
                        binding.doubtActions.upvoteIv.isSelected = true

                        // setTextAppearance(int) exists only from API 23, so older devices use the
                        // overload that takes a Context.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            binding.doubtActions.upvoteTv.setTextAppearance(
                                itemView.context,
                                R.style.Body2DarkLinkLeft
                            )
                        } else {
                            binding.doubtActions.upvoteTv.setTextAppearance(R.style.Body2DarkLinkLeft)
                        }
                    } else {
                        binding.doubtActions.upvoteIv.isSelected = false
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            binding.doubtActions.upvoteTv.setTextAppearance(
                                itemView.context,
                                R.style.Body2SecondaryLeft12sp
                            )
                        } else {
                            binding.doubtActions.upvoteTv.setTextAppearance(R.style.Body2SecondaryLeft12sp)
                        }
                    }
                }
            }
        }
    }

    /**
     * Used for types without their own branch in updateLayoutForType. Only the 16dp start margin
     * is converted; top 16, end 32 and bottom 0 are raw pixels.
     */
    private fun applyDefaultMargins(view: View) {
        view.layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams)
            .apply { setMargins(
                ViewUtils.dpToPx(itemView.context, 16f), 16, 32, 0
            ) }
        view.requestLayout()
    }
    /**
     * debounceClick is an extension from ViewUtils, brought into scope by with(). The click goes
     * to the doubt upvote endpoints.
     */
    private fun bindDoubtUpvoteClick(doubtItemViewType: DoubtItemViewType) {
        with(ViewUtils) {
            binding.doubtActions.upvoteCl.debounceClick { toggleDoubtUpvote(doubtItemViewType) }
        }
    }

    /**
     * Unlike the three fixed-margin helpers, this converts all four values from dp to pixels.
     */
    private fun applyMargins(
        view: View,
        startDp: Float,
        topDp: Float,
        endDp: Float,
        bottomDp: Float
    ) {
        view.layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams)
            .apply {
                setMargins(
                    ViewUtils.dpToPx(itemView.context, startDp),
                    ViewUtils.dpToPx(itemView.context, topDp),
                    ViewUtils.dpToPx(itemView.context, endDp),
                    ViewUtils.dpToPx(itemView.context, bottomDp)
                )
            }
        view.requestLayout()
    }
    /**
     * Returns width divided by height, so 1080 wide by 720 high gives 1.5. It returns null when
     * either size is missing or the height is not positive, which avoids dividing by zero. A zero
     * width gives 0f, which loadImageWithRatio sizes to its maximum height.
     */
    private fun computeAspectRatio(height: Int?, width: Int?): Float? =
        if (height != null && width != null && height > 0) width.toFloat() / height else null
    /**
     * Whatever the visibility, the menu is built by buildDeleteBundle, which uses the model's
     * answerId and its own delete and report flags.
     */
    private fun bindOptionsIcon(doubtItemViewType: DoubtItemViewType) {
        when {
            // bestAnswerExists is read only when both earlier conditions hold, and it must be
            // non-null then. This block hides or shows the icon; the listener below is set in
            // every case.
            doubtItemViewType.isModeratorAns && doubtItemViewType.isMyDoubt && doubtItemViewType.bestAnswerExists!! ->
                binding.userMetadata.optionsIv.visibility = View.GONE
            isOwnerView ->
                binding.userMetadata.optionsIv.visibility = View.GONE
            else ->
                binding.userMetadata.optionsIv.visibility = View.VISIBLE
        }
        binding.userMetadata.optionsIv.setOnClickListener {
            showOptionsMenu(doubtItemViewType, it)
        }
    }

    private fun showOptionsMenu(doubtItemViewType: DoubtItemViewType, view: View) {
        val deleteDoubtBundle = buildDeleteBundle(doubtItemViewType)
        val popup = DoubtOptionsPopup(deleteDoubtBundle, fragmentManager)
        popup.show(view)
    }
    /**
     * Full bundle for opening the doubt screen. It carries this holder's discussion and analysis
     * page flags as well as the item's data. When the id is null, a bundle built from empty
     * strings is returned instead of null, so the caller always navigates.
     */
    private fun buildDoubtBundle(doubtsItem: DoubtItemViewType): DoubtBundle {
        val id = doubtsItem.id
        return if (id != null) {
            DoubtBundle(
                doubtsItem.entityId,
                id,
                userName = doubtsItem.user?.name,
                isMyDoubt = doubtsItem.isMyDoubt,
                tagId = doubtsItem.doubtTag?.id,
                subjectId = doubtsItem.subjectId,
                isDiscussionPage = isDiscussionPage,
                isAnalysisPage = isAnalysisPage,
                isFromExamScreen = doubtsItem.isFromExamScreen,
                tag = doubtsItem.tags
            )
        } else {
            DoubtBundle("", "")
        }
    }
    /**
     * The action bar is always made visible here. Comments then lose the answer/comment and share
     * slots, and every other type gets them back, which matters when a holder is recycled.
     */
    private fun updateActionVisibility(doubtItemViewType: DoubtItemViewType) {
        binding.doubtActions.actionsCl.visibility = View.VISIBLE
        if (doubtItemViewType.type == "comment")
            hideCommentActions()
        else
            showCommentActions()
    }
    /**
     * Used by bindOptionsIcon. Unlike buildDeleteDoubtBundle, it ignores the type and always
     * passes answerId and the item's own permission flags. A missing user id or name becomes an
     * empty string.
     */
    private fun buildDeleteBundle(doubtItemViewType: DoubtItemViewType): DeleteDoubtBundle {
        return DeleteDoubtBundle(
            entityId = doubtItemViewType.entityId,
            doubtId = doubtItemViewType.id,
            answerId = doubtItemViewType.answerId,
            commentId = doubtItemViewType.commentId,
            type = doubtItemViewType.type,
            userId = doubtItemViewType.user?.id ?: "",
            userName = doubtItemViewType.user?.name ?: "",
            canBeDeleted = doubtItemViewType.canBeDeleted,
            canBeReported = doubtItemViewType.canBeReported
        )
    }
    /**
     * There are three states. Added and not the viewer's own: visible and selected. Added and the
     * viewer's own: hidden. Not added: visible and unselected. A null addedToMyDoubt leaves the
     * icon as it was. Tooltips exist only from API 26.
     */
    private fun updateAddToMyDoubtState(doubtItemViewType: DoubtItemViewType?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            binding.userMetadata.addToMyDoubtIv.tooltipText = binding.root.context.getText(R.string.add_to_my_doubts)
        doubtItemViewType?.let { item ->
            item.addedToMyDoubt?.let { isAdded ->
                if (isAdded && !item.isMyDoubt) {
                    binding.userMetadata.addToMyDoubtIv.visibility = View.VISIBLE
                    binding.userMetadata.addToMyDoubtIv.isSelected = true
                } else if (isAdded) {
                    binding.userMetadata.addToMyDoubtIv.visibility = View.GONE
                } else {
                    binding.userMetadata.addToMyDoubtIv.visibility = View.VISIBLE
                    binding.userMetadata.addToMyDoubtIv.isSelected = false
                }
            }
        }
    }
    /**
     * Smaller bundle for the detail screen, with the author id as the third positional argument.
     * It returns null when the id is null, and bindDoubtClick then attaches no listener.
     */
    private fun buildDoubtBundleForMetadata(doubtItem: DoubtItemViewType): DoubtBundle? {
        return doubtItem.id?.let {
            DoubtBundle(
                doubtItem.entityId,
                it,
                doubtItem.user?.id ?: "",
                isAnalysisPage = isAnalysisPage,
                isFromExamScreen = doubtItem.isFromExamScreen,
            )
        }
    }
    /**
     * Ownership is decided here by comparing the author id with the signed-in user id, not by the
     * model's isMyDoubt. It is computed once at bind time and captured by the listener.
     */
    private fun bindAddToMyDoubtClick(doubtItemViewType: DoubtItemViewType) {
        val isMyDoubt = doubtItemViewType.user?.id == ScreenUtils.getUserId()
        binding.userMetadata.addToMyDoubtIv.setOnClickListener {
            toggleAddToMyDoubt(doubtItemViewType, isMyDoubt, it)
        }
    }

    /**
     * Works optimistically: it flips the model through a helper that also posts an event, redraws
     * the icon, and only then builds and sends the request. Removal shows its toast at once.
     * Nothing happens when addedToMyDoubt is null or the viewer wrote the doubt.
     */
    private fun toggleAddToMyDoubt(doubtItem: DoubtItemViewType, isMyDoubt: Boolean, view: View) {
        doubtItem.addedToMyDoubt?.let { isAdded ->
            if (!isMyDoubt) {
                val apiCall: Single<AppPostNetworkResponse>?
                val action: String
                if (isAdded) {
                    removeFromMyDoubts(doubtItem)
                    updateAddToMyDoubtState(doubtItem)
                    ToastUtils.showMessage(
                        binding.root.context,
                        binding.root.context.getString(
                            StringUtil.stringSwitcher(
                                R.string.removed_from_my_doubt,
                                doubtItem.isFromExamScreen
                            )
                        )
                    )
                    // The action string must match the keys in showVoteError and trackAction,
                    // which undo or track this change after the response.
                    apiCall = doubtsRepo.removeFromMyDoubts(doubtItem)
                    action = "removeFromMyDoubts"
                } else {
                    markAddedToMyDoubt(doubtItem)
                    updateAddToMyDoubtState(doubtItem)
                    apiCall = doubtsRepo.addToMyDoubts(doubtItem)
                    action = "addToMyDoubts"
                }
                subscribeToRequest(apiCall, doubtItem, action)
            }
        }
    }
    /**
     * "doubt" produces a bundle with no answer id and the doubt's own flags. Any other type
     * produces one with myAnswerId and the myAnswer flags, so the popup acts on the viewer's
     * answer rather than on the doubt.
     */
    private fun buildDeleteDoubtBundle(doubtsItem: DoubtItemViewType, type: String): DeleteDoubtBundle {
        return if (type == "doubt") {
            DeleteDoubtBundle(
                entityId = doubtsItem.entityId,
                doubtId = doubtsItem.id,
                answerId = null,
                commentId = doubtsItem.commentId,
                type = doubtsItem.type,
                userId = doubtsItem.user?.id ?: "",
                userName = doubtsItem.user?.name ?: "",
                canBeDeleted = doubtsItem.canBeDeleted,
                canBeReported = doubtsItem.canBeReported
            )
        } else {
            DeleteDoubtBundle(
                entityId = doubtsItem.entityId,
                doubtId = doubtsItem.id,
                answerId = doubtsItem.myAnswerId,
                commentId = doubtsItem.commentId,
                type = doubtsItem.type,
                userId = doubtsItem.user?.id ?: "",
                userName = doubtsItem.user?.name ?: "",
                canBeDeleted = doubtsItem.myAnswercanBeDeleted,
                canBeReported = doubtsItem.myAnswercanBeReported
            )
        }
    }
    /**
     * "answers" rows show their comment count and turn the share slot into a reply slot, and
     * commentsCount!! throws if that count is null. "doubt" and "my_answer" rows show the answer
     * count and a share slot, and answersCount!! throws if it is null. Comments and other types
     * are left unchanged.
     */
    private fun updateCommentAnswerCounts(doubtItemViewType: DoubtItemViewType?) {
        doubtItemViewType?.let { doubtItem ->
            if (doubtItem.type == "answers") {
                doubtItem.commentsCount!!.let {
                    if (it <= 1) {
                        binding.doubtActions.answerCommentTv.text = "${doubtItem.commentsCount}" + itemView.context.getString(R.string.space_comment)
                    } else {
                        binding.doubtActions.answerCommentTv.text = "${doubtItem.commentsCount}" + itemView.context.getString(R.string.space_comment)
                    }
                }
                binding.doubtActions.shareIv.setImageResource(R.drawable.ic_reply)
                binding.doubtActions.shareTv.text = itemView.context.getString(R.string.doubt_reply)
            } else if (doubtItem.type != "comment" && ( doubtItem.type == "doubt"  || doubtItem.type == "my_answer" )) {
                doubtItem.answersCount!!.let {
                    if (it <= 1) {
                        binding.doubtActions.answerCommentTv.text = "${doubtItem.answersCount}" + itemView.context.getString(R.string.space_answer)
                    } else {
                        binding.doubtActions.answerCommentTv.text = "${doubtItem.answersCount}" + itemView.context.getString(R.string.space_answer)
                    }
                }
                // This assignment replaces the text set just above, so the label a doubt finally
                // shows is the one chosen by isFromExamScreen.
                binding.doubtActions.answerCommentTv.text = "${doubtItem.answersCount}" + itemView.context.getString(
                    StringUtil.stringSwitcher(
                        R.string.space_answer,
                        doubtItem.isFromExamScreen
                    )
                )
                binding.doubtActions.shareIv.setImageResource(R.drawable.ic_share_doubt)
                binding.doubtActions.shareTv.text = itemView.context.getString(R.string.share)
            }
        }
    }
    /**
     * Same exam-screen switch as the link in shareDoubt, so the chooser title matches the kind of
     * content being shared.
     */
    private fun shareLabel(doubtItem: DoubtItemViewType) = if (doubtItem.isFromExamScreen)
        itemView.context.getString(R.string.share_doubt)
    else
        itemView.context.getString(R.string.share_discussion)
    /**
     * The label depends on isFromExamScreen. A tap opens the doubt screen with the full bundle,
     * which includes this holder's page flags.
     */
    private fun bindAnswerDoubtButton(doubtItemViewType: DoubtItemViewType) {
        binding.answerDoubtLayout.answerDoubtTv.text = binding.answerDoubtLayout.answerDoubtTv.context.getString(
            StringUtil.stringSwitcher(
                R.string.answer_doubt,
                doubtItemViewType.isFromExamScreen
            )
        )
        with(ViewUtils) {
            binding.answerDoubtLayout.root.debounceClick {
                ActivityRouter.open(
                    Pair(itemView.context, DoubtActivityParams(buildDoubtBundle(doubtItemViewType)))
                )
            }
        }
    }

    /**
     * Hides only the upvote icon, divider and share icon. Their containers stay visible, so the
     * count texts and slots can still show.
     */
    private fun hideDoubtActions() {
        binding.doubtActions.upvoteIv.visibility = View.GONE
        binding.doubtActions.actionsDivider.visibility = View.GONE
        binding.doubtActions.shareIv.visibility = View.GONE
    }

    /**
     * Binds an answer shown under a doubt. updateBestAnswerBadge runs after updateStatusBadges and
     * hides the solved badge, so answers never show it. The paddings at the end are set on every
     * bind so that values from a previous item type do not carry over to this recycled holder.
     */
    private fun bindAnswersItem(doubtItemViewType: DoubtItemViewType, doubtsRepo: DoubtsRepository) {
        this.doubtsRepo = doubtsRepo
        this.currentDoubtId = doubtItemViewType.id
        binding.userMetadata.userNameTv.text = NameFormatter.format(doubtItemViewType.user?.name)
        binding.answerDoubtLayout.root.visibility = View.GONE

        doubtItemViewType.user?.image?.let { image ->
            ImageLoader.load(
                itemView.context,
                binding.userMetadata.userIv,
                ImageLoader.resolveUrl(image)
            )
        }

        binding.doubtMetadata.doubtTv.text = doubtItemViewType.details?.text
        // Uses bindDoubtImages rather than bindImages, so an answer's first image is loaded
        // without aspect-ratio sizing.
        bindDoubtImages(doubtItemViewType.details?.images)
        updateCommentAnswerCounts(doubtItemViewType)
        updatePageTypeVisibility(doubtItemViewType)
        updateAddToMyDoubtState(doubtItemViewType)
        updateStatusBadges(doubtItemViewType)
        updateBestAnswerBadge(doubtItemViewType)
        updateUpvoteCount(doubtItemViewType)
        updateActionVisibility(doubtItemViewType)
        updateCommentVisibility(doubtItemViewType)
        updateOnText(doubtItemViewType)
        bindOptionsIcon(doubtItemViewType)
        updateLayoutForType(doubtItemViewType)
        bindDoubtActions(doubtItemViewType)
        // Sets 8dp on all sides of the content block, a 30dp start on the action bar, a 28dp start
        // on the load-more row and no start padding on the header.
        binding.doubtMetadata.root.setPadding(
            ViewUtils.dpToPx(itemView.context, 8f), ViewUtils.dpToPx(itemView.context, 8f),
            ViewUtils.dpToPx(itemView.context, 8f), ViewUtils.dpToPx(itemView.context, 8f)
        )
        binding.doubtActions.root.setPadding(
            ViewUtils.dpToPx(itemView.context, 30f),
            0,0,0
        )
        binding.loadMoreInclude.setPadding(ViewUtils.dpToPx(itemView.context, 28f),
            0,0,0)
        binding.userMetadata.root.setPadding(
            ViewUtils.dpToPx(itemView.context, 0f),
            0,0,0
        )

    }
    /**
     * Used for comments, which have neither a reply count nor a share slot.
     */
    private fun hideCommentActions() {
        binding.doubtActions.answerCommentCl.visibility = View.GONE
        binding.doubtActions.shareCl.visibility = View.GONE
    }
    /**
     * On answers the share slot becomes a reply button that opens the add-comment screen. This
     * matches the reply icon and label set in updateCommentAnswerCounts.
     */
    private fun bindDoubtActions(doubtItemViewType: DoubtItemViewType) {
        bindAnswerUpvoteClick(doubtItemViewType)
        bindMarkBestClick(doubtItemViewType)
        bindCommentActions(doubtItemViewType)
        binding.doubtActions.shareCl.setOnClickListener {
            openAddComment(doubtItemViewType)
        }
        bindImageClicks(doubtItemViewType)
    }


    /**
     * Shows the placeholder in place of all three image slots and the count label.
     */
    private fun hideDoubtMetadataImages() {
        binding.doubtMetadata.firstIv.visibility = View.GONE
        binding.doubtMetadata.secondIv.visibility = View.GONE
        binding.doubtMetadata.thirdIv.visibility = View.GONE
        binding.doubtMetadata.imageCountTv.visibility = View.GONE
        binding.doubtMetadata.imagesPlaceholder.visibility = View.VISIBLE
    }

    /**
     * Answer rows send their votes to the answer endpoints through toggleAnswerUpvote.
     */
    private fun bindAnswerUpvoteClick(doubtItemViewType: DoubtItemViewType) {
        with(ViewUtils) {
            binding.doubtActions.upvoteCl.debounceClick { toggleAnswerUpvote(doubtItemViewType) }
        }
    }

    /**
     * Hides both the answer image and its count label, so a recycled holder shows no leftover
     * image.
     */
    private fun hideAnswerImages() {
        binding.answerImagesCountTv.visibility = View.GONE
        binding.answerIv.visibility = View.GONE
    }
    /**
     * Always hides the solved badge first. A non-null isBestAnswer then switches the label between
     * the best-solution badge and the mark-as-best action. A null value leaves the label
     * unchanged.
     */
    private fun updateBestAnswerBadge(doubtItemViewType: DoubtItemViewType) {
        binding.userMetadata.solvedTv.visibility = View.GONE
        doubtItemViewType.isBestAnswer?.let {
            if (it) {
                binding.userMetadata.markAsBestTv.background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.bg_doubt_solve)
                binding.userMetadata.markAsBestTv.text = itemView.context.getString(R.string.best_solution_doubt)
            } else {
                binding.userMetadata.markAsBestTv.background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.bg_doubt_transparent)
                binding.userMetadata.markAsBestTv.text = itemView.context.getString(R.string.mark_as_best_solution)
            }
        }
    }
    /**
     * This is the only action event that also carries isOwnerView. It is used both for the
     * optimistic add and for rolling back a failed removal.
     */
    private fun markAddedToMyDoubt(doubtItemViewType: DoubtItemViewType) {
        doubtItemViewType.addedToMyDoubt = true
        EventBus.getDefault().post(DoubtActionEvent("add_to_my_doubts", doubtItemViewType, isOwnerView = isOwnerView))
    }
    /**
     * Only the doubt's owner gets a click handler. A null isBestAnswer makes the click do nothing.
     * Each click flips the flag, redraws the badge and sends the matching request, and doubtsRepo
     * is read when the click fires.
     */
    private fun bindMarkBestClick(doubtItemViewType: DoubtItemViewType) {
        if (doubtItemViewType.isMyDoubt) {
            with(ViewUtils) {
                binding.userMetadata.markAsBestTv.debounceClick {
                    when (doubtItemViewType.isBestAnswer) {
                        true -> {
                            unmarkBestAnswer(doubtItemViewType)
                            updateBestAnswerBadge(doubtItemViewType)
                            subscribeToRequest(doubtsRepo.unmarkBestAnswer(doubtItemViewType), doubtItemViewType, "UnmarkBestAnswer")
                        }
                        false -> {
                            markBestAnswer(doubtItemViewType)
                            updateBestAnswerBadge(doubtItemViewType)
                            subscribeToRequest(doubtsRepo.markBestAnswer(doubtItemViewType), doubtItemViewType, "MarkBestAnswer")
                        }
                        else -> {
                        }
                    }
                }
            }
        } else {
            // Clears any listener left from a previous bind of this recycled holder, so non-owners
            // cannot toggle the badge.
            binding.userMetadata.markAsBestTv.setOnClickListener(null)
        }
    }

    /**
     * Flips upvoted instead of setting it to false, and subtracts one from the count: true and 5
     * become false and 4. Null fields stay null. Doubts, answers and comments share this method,
     * and showVoteError uses it to undo a failed upvote.
     */
    private fun downVoteDoubt(doubtItemViewType: DoubtItemViewType) {

        doubtItemViewType.upvoted = doubtItemViewType.upvoted?.let { !it }
        doubtItemViewType.upVotes = doubtItemViewType.upVotes?.let { it - 1 }
        EventBus.getDefault().post(DoubtActionEvent("downVote_doubt", doubtItemViewType))

    }

    /**
     * On the three list pages, the answer button follows the answered flag. On "doubt_page" it is
     * shown unless this is the owner view. For other page types the button keeps its previous
     * visibility.
     */
    private fun updatePageTypeVisibility(doubtItemViewType: DoubtItemViewType?) {
        doubtItemViewType?.let { doubtItem ->
            when (doubtItem.pageType) {
                "my_answer_doubt_page" -> {
                    updateAnsweredVisibility(doubtItem)
                }
                "my_doubts_page" -> {
                    updateAnsweredVisibility(doubtItem)
                }
                "all_doubts_page" -> {
                    updateAnsweredVisibility(doubtItem)
                }
                "doubt_page" -> {
                    // In the owner view this branch changes nothing, so the button keeps whatever
                    // visibility was set earlier.
                    if(!isOwnerView)
                    binding.answerDoubtLayout.root.visibility = View.VISIBLE
                }
            }
        }
    }
    /**
     * Sets the flag and posts the event. Used both for an optimistic mark and for undoing a failed
     * unmark.
     */
    private fun markBestAnswer(doubtItemViewType: DoubtItemViewType) {
        doubtItemViewType.isBestAnswer = true
        EventBus.getDefault().post(DoubtActionEvent("mark_as_best_answer", doubtItemViewType))
    }

    /**
     * Hides the answer button once the doubt has been answered. A null answered flag leaves it as
     * it was.
     */
    private fun updateAnsweredVisibility(doubtItemViewType: DoubtItemViewType?) {
        doubtItemViewType?.let { doubtItem ->
            doubtItem.answered?.let { answered ->
                if (answered) {
                    binding.answerDoubtLayout.root.visibility = View.GONE
                } else {
                    binding.answerDoubtLayout.root.visibility = View.VISIBLE
                }
            }
        }
    }
    /**
     * Clears the flag and posts the event. Used both for an optimistic removal and for undoing a
     * failed add.
     */
    private fun removeFromMyDoubts(doubtItemViewType: DoubtItemViewType) {
        doubtItemViewType.addedToMyDoubt = false
        EventBus.getDefault()
            .post(DoubtActionEvent("remove_from_my_doubts", doubtItemViewType))
    }
    /**
     * Binds a comment. Its key is the commentId, so a rollback after a failed comment vote checks
     * against the comment rather than the doubt. No count text is set, and the headers and actions
     * get comment-specific start paddings (30dp and 56dp).
     */
    private fun bindCommentItem(doubtItemViewType: DoubtItemViewType, doubtsRepo: DoubtsRepository) {
        this.doubtsRepo = doubtsRepo
        this.currentDoubtId = doubtItemViewType.commentId
        binding.userMetadata.userNameTv.text = NameFormatter.format(doubtItemViewType.user?.name)
        binding.answerDoubtLayout.root.visibility = View.GONE

        doubtItemViewType.user?.image?.let {
            ImageLoader.load(
                itemView.context,
                binding.userMetadata.userIv,
                ImageLoader.resolveUrl(it)
            )
        }

        binding.doubtMetadata.doubtTv.text = doubtItemViewType.details?.text

        bindDoubtImages(doubtItemViewType.details?.images)
        updatePageTypeVisibility(doubtItemViewType)
        updateAddToMyDoubtState(doubtItemViewType)
        updateStatusBadges(doubtItemViewType)
        updateUpvoteCount(doubtItemViewType)
        updateActionVisibility(doubtItemViewType)
        updateCommentVisibility(doubtItemViewType)
        updateOnText(doubtItemViewType)
        bindOptionsIcon(doubtItemViewType)
        updateLayoutForType(doubtItemViewType)
        bindCommentItemActions(doubtItemViewType)
        binding.userMetadata.root.setPadding(
            ViewUtils.dpToPx(itemView.context, 30f), 0, 0, 0
        )
        binding.doubtMetadata.root.setPadding(
            ViewUtils.dpToPx(itemView.context, 8f), ViewUtils.dpToPx(itemView.context, 8f),
            ViewUtils.dpToPx(itemView.context, 8f), ViewUtils.dpToPx(itemView.context, 8f)
        )
        binding.doubtActions.root.setPadding(ViewUtils.dpToPx(itemView.context, 56f), 0, 0, 0)
    }

    /**
     * Clears the flag and posts the event. Used both for an optimistic unmark and for undoing a
     * failed mark.
     */
    private fun unmarkBestAnswer(doubtItemViewType: DoubtItemViewType) {
        doubtItemViewType.isBestAnswer = false
        EventBus.getDefault().post(
            DoubtActionEvent(
                "unMark_as_best_answer",
                doubtItemViewType
            )
        )
    }

    /**
     * On answers, tapping the comment count opens the doubt screen with the full bundle. Tapping
     * load-more only posts an event; something outside this holder has to load the comments.
     */
    private fun bindCommentActions(doubtItemViewType: DoubtItemViewType) {
        with(ViewUtils) {
            binding.doubtActions.answerCommentCl.debounceClick {
                ActivityRouter.open(
                    Pair(itemView.context, DoubtActivityParams(buildDoubtBundle(doubtItemViewType)))
                )
            }

            binding.loadMoreInclude.debounceClick {
                EventBus.getDefault().post(DoubtActionEvent("load_more_comments", doubtItemViewType))
            }
        }
    }

    /**
     * Comments get only an upvote handler. Their share and comment slots are hidden by
     * updateActionVisibility.
     */
    private fun bindCommentItemActions(doubtItemViewType: DoubtItemViewType) {
        bindCommentUpvoteClick(doubtItemViewType)
    }
    /**
     * Flips upvoted instead of setting it to true, and adds one to the count: false and 4 become
     * true and 5. Null fields stay null. It also undoes a failed downvote in showVoteError.
     */
    private fun upVoteDoubt(doubtItemViewType: DoubtItemViewType) {

        doubtItemViewType.upvoted = doubtItemViewType.upvoted?.let { !it }
        doubtItemViewType.upVotes = doubtItemViewType.upVotes?.let { it + 1 }
        EventBus.getDefault().post(DoubtActionEvent("upvote_doubt", doubtItemViewType))
    }
    /**
     * Comment rows send their votes to the comment endpoints through toggleCommentUpvote.
     */
    private fun bindCommentUpvoteClick(doubtItemViewType: DoubtItemViewType) {

        with(ViewUtils) {
            binding.doubtActions.upvoteCl.debounceClick { toggleCommentUpvote(doubtItemViewType) }
        }
    }
    /**
     * Works optimistically: it changes the model, redraws, and then sends the request. A null
     * upvoted flag makes the click do nothing. The strings "upVote" and "downVote" must match the
     * keys in showVoteError and trackAction.
     */
    private fun toggleDoubtUpvote(doubtItemViewType: DoubtItemViewType) {
        doubtItemViewType.upvoted?.let { isUpvoted ->
            val apiCall: Single<AppPostNetworkResponse>?
            val action: String
            if (isUpvoted) {
                downVoteDoubt(doubtItemViewType)
                updateUpvoteCount(doubtItemViewType)
                apiCall = doubtsRepo.downVoteDoubt(doubtItemViewType)
                action = "downVote"
            } else {
                upVoteDoubt(doubtItemViewType)
                updateUpvoteCount(doubtItemViewType)
                apiCall = doubtsRepo.upVoteDoubt(doubtItemViewType)
                action = "upVote"
            }
            subscribeToRequest(apiCall, doubtItemViewType, action)
        }
    }
    /**
     * Same cases as bindDoubtImages, but the first image is sized by the given aspect ratio. Two
     * images give "+1".
     */
    private fun bindImages(images: List<String>?, aspectRatio: Float?) {
        when {
            images == null || images.isEmpty() -> hideDoubtMetadataImages()
            images.size == 1 -> showFirstImage(images[0], aspectRatio)
            else -> {
                showFirstImage(images[0], aspectRatio)
                binding.doubtMetadata.imageCountTv.visibility = View.VISIBLE
                binding.doubtMetadata.imageCountTv.text = "+" + (images.size - 1)  // Total images - shown image
            }
        }
    }


    /**
     * Used by answer items through bindAnswerUpvoteClick.
     */
    private fun toggleAnswerUpvote(doubtItemViewType: DoubtItemViewType) {
        // The local change is the same as for doubts; only the repository endpoints differ.
        doubtItemViewType.upvoted?.let { isUpvoted ->
            val apiCall: Single<AppPostNetworkResponse>?
            val action: String
            if (isUpvoted) {
                downVoteDoubt(doubtItemViewType)
                updateUpvoteCount(doubtItemViewType)
                apiCall = doubtsRepo.downVoteAnswer(doubtItemViewType)
                action = "downVote"
            } else {
                upVoteDoubt(doubtItemViewType)
                updateUpvoteCount(doubtItemViewType)
                apiCall = doubtsRepo.upVoteAnswer(doubtItemViewType)
                action = "upVote"
            }
            subscribeToRequest(apiCall, doubtItemViewType, action)
        }
    }
    /**
     * Fills the {name} and {subject} placeholders in the thank-you text. A null author name is
     * inserted as the text "null" because of toString.
     */
    private fun showAnalysisThankYou(doubtItemViewType: DoubtItemViewType) {

        var doubtText: String = binding.root.context.getString(R.string.thank_you_note_doubt_analysis)
        doubtText = doubtText.replace("{name}", doubtItemViewType.user?.name.toString())
        doubtText = doubtText.replace("{subject}", doubtItemViewType.tags)

        binding.doubtAnsTicmarkMainHolder.thankYouNoteTv.text = doubtText

        with(ViewUtils) {
            // The button opens the doubts list with a "global" bundle and analysis information
            // built from the doubt's tag. That information is null when the tag is missing.
            binding.doubtAnsTicmarkMainHolder.solveMoreDoubtTV.debounceClick {

                val doubtBundle = buildDoubtsBundle("", "global")
                val information = buildAnalysisInformation(doubtItemViewType)

                ActivityRouter.open(
                    Pair(binding.root.context, DoubtsActivityParams(doubtBundle, information))
                )

            }
        }

    }

    /**
     * Opening the add-comment screen needs both the doubt id and the answer id. If either is null,
     * the tap does nothing. Since nothing is filtered out when both are present, index 0 is the
     * doubt id and index 1 is the answer id.
     */
    private fun openAddComment(doubtItemViewType: DoubtItemViewType) {
        val ids = arrayOf(doubtItemViewType.id, doubtItemViewType.answerId)
        if (ids.all { it != null }) {
            val nonNullIds = ids.filterNotNull()
            ActivityRouter.open(
                Pair(
                    itemView.context,
                    AddCommentActivityParams(
                        nonNullIds[0],
                        nonNullIds[1],
                        doubtItemViewType.tags
                    )
                )
            )
        }
    }

    /**
     * The subject label is set only outside the exam screen, using the filter name first and the
     * tags second. The body text is hidden when details are missing or the text is blank. All
     * update and click steps are skipped for a null model.
     */
    private fun bindDoubtItem(doubtItemViewType: DoubtItemViewType?, doubtsRepo: DoubtsRepository) {
        this.doubtsRepo = doubtsRepo
        this.currentDoubtId = doubtItemViewType?.id

        if (doubtItemViewType != null && !doubtItemViewType.isFromExamScreen) {
            binding.userMetadata.subjectTv.text =
                doubtItemViewType.subjectFilter?.name ?: doubtItemViewType.tags
        }

        binding.userMetadata.userNameTv.text = NameFormatter.format(doubtItemViewType?.user?.name)

        // Only hidden here. updatePageTypeVisibility, which runs later, also leaves the button
        // hidden in the owner view on "doubt_page".
        if (isOwnerView) {
            binding.answerDoubtLayout.root.visibility = View.GONE
        }

        doubtItemViewType?.user?.image?.let { image ->
            ImageLoader.load(
                itemView.context,
                binding.userMetadata.userIv,
                ImageLoader.resolveUrl(image)
            )
        }

        if (doubtItemViewType?.details != null) {
            if (!doubtItemViewType.details?.text.isNullOrBlank()) {
                binding.doubtMetadata.doubtTv.visibility = View.VISIBLE
                binding.doubtMetadata.doubtTv.text = doubtItemViewType.details?.text
            } else {
                binding.doubtMetadata.doubtTv.visibility = View.GONE
            }
        } else {
            binding.doubtMetadata.doubtTv.visibility = View.GONE
        }

        if (doubtItemViewType != null) {
            bindImages(
                doubtItemViewType.details?.images,
                computeAspectRatio(
                    doubtItemViewType.details?.imageConfig?.height,
                    doubtItemViewType.details?.imageConfig?.width
                )
            )
            updateCommentAnswerCounts(doubtItemViewType)
            updatePageTypeVisibility(doubtItemViewType)
            updateAddToMyDoubtState(doubtItemViewType)
            updateStatusBadges(doubtItemViewType)
            updateUpvoteCount(doubtItemViewType)
            bindOptionsIcon(doubtItemViewType)
            updateActionVisibility(doubtItemViewType)
            updateCommentVisibility(doubtItemViewType)
            updateOnText(doubtItemViewType)
            updateLayoutForType(doubtItemViewType)
        }
        if (doubtItemViewType != null) {
            bindDoubtItemActions(doubtItemViewType)
        }
    }

    /**
     * Shared by the doubt, my-answer and answer-doubt binds. bindDoubtClick runs after the answer
     * button and share handlers, but it sets listeners only on the containers it names.
     */
    private fun bindDoubtItemActions(doubtItemViewType: DoubtItemViewType) {
        bindAnswerDoubtButton(doubtItemViewType)
        bindDoubtUpvoteClick(doubtItemViewType)
        bindShareClick(doubtItemViewType)
        bindAddToMyDoubtClick(doubtItemViewType)
        bindDoubtClick(doubtItemViewType)
        bindImageClicks(doubtItemViewType)

    }
    /**
     * Undoes the optimistic change for the failed action and shows an error toast. For example, a
     * failed upvote turns true and 5 back into false and 4. The undo helpers post their own
     * events. Views are redrawn only when isCurrentDoubt is true, and an unknown action string
     * does nothing.
     */
    private fun showVoteError(type: String, doubtItemViewType: DoubtItemViewType, isCurrentDoubt: Boolean) {
        when (type) {
            "upVote" -> {
                ToastUtils.showError(itemView.context, itemView.context.getString(R.string.unable_to_upvote))
                downVoteDoubt(doubtItemViewType)
                if (isCurrentDoubt)
                    updateUpvoteCount(doubtItemViewType)
            }
            "downVote" -> {
                ToastUtils.showError(itemView.context, itemView.context.getString(R.string.not_downvote))
                upVoteDoubt(doubtItemViewType)
                if (isCurrentDoubt)
                    updateUpvoteCount(doubtItemViewType)
            }
            "addToMyDoubts" -> {
                ToastUtils.showError(itemView.context, itemView.context.getString(R.string.unable_to_add))
                removeFromMyDoubts(doubtItemViewType)
                if (isCurrentDoubt)
                    updateAddToMyDoubtState(doubtItemViewType)
            }
            "removeFromMyDoubts" -> {

                ToastUtils.showError(itemView.context, itemView.context.getString(R.string.unable_to_remove))
                markAddedToMyDoubt(doubtItemViewType)
                if (isCurrentDoubt)
                    updateAddToMyDoubtState(doubtItemViewType)
            }
            "MarkBestAnswer" -> {


                ToastUtils.showError(itemView.context, itemView.context.getString(R.string.unable_to_mark))
                unmarkBestAnswer(doubtItemViewType)
                if (isCurrentDoubt)
                    updateBestAnswerBadge(doubtItemViewType)
            }
            "UnmarkBestAnswer" -> {


                ToastUtils.showError(itemView.context, itemView.context.getString(R.string.unable_to_unmark))
                markBestAnswer(doubtItemViewType)
                if (isCurrentDoubt)
                    updateBestAnswerBadge(doubtItemViewType)
            }

        }
    }
    /**
     * Shows the model's "on" text as it is, without formatting it.
     */
    private fun updateOnText(doubtItemViewType: DoubtItemViewType) {
        binding.userMetadata.doubtTimeTv.text = doubtItemViewType.on
    }
    /**
     * Runs only after a successful request. The add and remove branches post the event only if the
     * model still holds the requested state, which a quick second tap may already have changed.
     * Best-answer actions are not tracked here.
     */
    private fun trackAction(doubtItemViewType: DoubtItemViewType?, eventType: String) {
        when (eventType) {
            "upVote" -> {
                postSimilarDoubtEvent("upvote_doubt")
                trackUpVote(doubtItemViewType)
            }
            "downVote" -> postSimilarDoubtEvent("downVote_doubt")
            "addToMyDoubts" -> {
                trackAddToMyDoubt(doubtItemViewType)
                if (doubtItemViewType?.addedToMyDoubt == true)
                    postSimilarDoubtEvent("add_to_my_doubts")
            }
            "removeFromMyDoubts" -> {
                if(doubtItemViewType?.addedToMyDoubt==false)
                    postSimilarDoubtEvent("remove_from_my_doubts")

            }
        }
    }


    /**
     * Null or empty shows the placeholder, and one image is shown alone. More images show the
     * first plus a count of the rest, set after showDoubtImage hides that label.
     */
    private fun bindDoubtImages(images: List<String>?) {
        when {
            images == null || images.isEmpty() -> hideDoubtMetadataImages()
            images.size == 1 -> showDoubtImage(images[0])
            else -> {
                showDoubtImage(images[0])
                binding.doubtMetadata.imageCountTv.visibility = View.VISIBLE
                binding.doubtMetadata.imageCountTv.text = "+" + (images.size - 1)  // Total images - shown image
            }
        }
    }

    /**
     * Used by comment items through bindCommentItemActions.
     */
    private fun toggleCommentUpvote(doubtItemViewType: DoubtItemViewType) {
        // The local change is the same as for doubts; the requests go to the comment endpoints.
        doubtItemViewType.upvoted?.let { isUpvoted ->
            val apiCall: Single<AppPostNetworkResponse>?
            val action: String
            if (isUpvoted) {
                downVoteDoubt(doubtItemViewType)
                updateUpvoteCount(doubtItemViewType)
                apiCall = doubtsRepo.downVoteComment(doubtItemViewType)
                action = "downVote"
            } else {
                upVoteDoubt(doubtItemViewType)
                updateUpvoteCount(doubtItemViewType)
                apiCall = doubtsRepo.upVoteComment(doubtItemViewType)
                action = "upVote"
            }
            subscribeToRequest(apiCall, doubtItemViewType, action)
        }
    }
    /**
     * A null apiCall does nothing. Work runs on the IO scheduler and results arrive on the main
     * thread. onSubscribe keeps no Disposable, so nothing here cancels a request when the holder
     * is recycled, and the callbacks may run after the row shows another item.
     */
    private fun subscribeToRequest(
        apiCall: Single<AppPostNetworkResponse>?,
        doubtItem: DoubtItemViewType,
        action: String
    ) {
        apiCall?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : SingleObserver<Any> {
                // Reverts the change made to the model before the request. The views are redrawn
                // only while this holder still shows the same item (a comment by its commentId).
                // A recycled holder bound to another item meanwhile gets its model rolled back
                // without its views being touched.
                override fun onError(e: Throwable) {
                    showVoteError(
                        action,
                        doubtItem,
                        currentDoubtId == (if (doubtItem.type == "comment") doubtItem.commentId else doubtItem.id)
                    )
                }

                override fun onSubscribe(d: Disposable) {
                }

                // Analytics and similar-doubt events are sent only after the server accepts the
                // change.
                override fun onSuccess(t: Any) {
                    trackAction(
                        doubtItem,
                        action
                    )
                }
            })
    }
    /**
     * The test id and name come from the caller. A null doubt id or tag name is sent as the text
     * "null" because of toString.
     */
    private fun trackDoubtAnalytics(doubtItemViewType: DoubtItemViewType, name: String, id: String) {

        val doubtBuilder = DoubtEventBuilder().apply {
            doubtId = doubtItemViewType.id.toString()
            tagName = doubtItemViewType.doubtTag?.name.toString()
            testId = id
            testName = name
            source = "tbApp"
        }

        AnalyticsTracker.track(DoubtEvent(doubtBuilder), itemView.context)

    }
    /**
     * The entity type is capitalised and then renamed: "product" becomes "Product" and then
     * "Course", and "goal" becomes "SuperCoaching". A null type becomes "Null". The subject is set
     * only when the tag type equals "subject", ignoring case. hasImage is set for any non-null
     * image list, even an empty one.
     */
    private fun trackAddToMyDoubt(doubtItemViewType: DoubtItemViewType?) {
        val doubtEvent = DoubtsAttributes().apply {
            setDoubtID(doubtItemViewType?.id.toString())
            setType(doubtItemViewType?.entityType.toString().capitalize())
            when {
                getType() == "Product" -> setType("Course")
                getType() == "Goal" -> setType("SuperCoaching")
            }

            if (doubtItemViewType?.doubtTag?.type.equals("subject", true))
                setSubject(doubtItemViewType?.doubtTag?.name.toString())

            if (doubtItemViewType?.details?.images != null)
                setHasImage(true)

        }
        AnalyticsTracker.track(DoubtAttributesEvent(doubtEvent), itemView.context)

    }
    /**
     * Builds the same attributes as trackAddToMyDoubt and sends them as an upvote event.
     */
    private fun trackUpVote(doubtItemViewType: DoubtItemViewType?) {
        val doubtEvent = DoubtsAttributes().apply {
            setDoubtID(doubtItemViewType?.id.toString())
            setType(doubtItemViewType?.entityType.toString().capitalize())
            when {
                getType() == "Product" -> setType("Course")
                getType() == "Goal" -> setType("SuperCoaching")
            }
            if (doubtItemViewType?.details?.images != null)
                setHasImage(true)
            if (doubtItemViewType?.doubtTag?.type.equals("subject", true))
                setSubject(doubtItemViewType?.doubtTag?.name.toString())
        }
        AnalyticsTracker.track(UpVoteEvent(doubtEvent, "upVote"), itemView.context)

    }
    /**
     * Only non-null fields are copied. solved is set to 1 only when isSolved is true, and hasImage
     * only for a non-empty list, unlike the attribute trackers. Only an exact "Product" is renamed
     * to "Course", with no capitalisation first.
     */
    private fun trackAnswerAnalytics(doubtItemViewType: DoubtItemViewType) {
        val builder = AnswerEventBuilder().apply {
            doubtItemViewType.id?.let { doubtId = it }
            doubtItemViewType.answersCount?.let { answersCount = it.toString() }
            if (doubtItemViewType.isSolved == true) solved = 1
            doubtItemViewType.details?.images?.takeIf { it.isNotEmpty() }?.let { hasImage = 1 }
            doubtItemViewType.doubtTag?.name?.let { subject = it }
            doubtItemViewType.entityType?.let { entityType = it }

            if (entityType == "Product") {
                entityType = "Course"
            }
        }

        AnalyticsTracker.track(AnswerAnalyticsEvent(builder), itemView.context)

    }
    /**
     * Each slot maps to a preview index through its own handler. The second and third slots choose
     * their index from the total image count.
     */
    private fun bindImageClicks(doubtItemViewType: DoubtItemViewType) {
        binding.doubtMetadata.firstIv.setOnClickListener {
            openFirstImagePreview(doubtItemViewType, it)
        }
        binding.doubtMetadata.secondIv.setOnClickListener {
            openSecondImagePreview(doubtItemViewType, it)
        }
        binding.doubtMetadata.thirdIv.setOnClickListener {
            openThirdImagePreview(doubtItemViewType, it)
        }
    }

    /**
     * Sets margins (in dp) and the background for each type. "answers" and "comment" also hide the
     * action icons and adjust the comment slot when commentsCount is 0. "answer_doubt" and unknown
     * types use the else branch.
     */
    private fun updateLayoutForType(doubtItemViewType: DoubtItemViewType) {
        when (doubtItemViewType.type) {
            "my_answer" -> {
                applyMargins(binding.userMetadata.root, 16f, 12f, 16f, 0f)
                applyMargins(binding.doubtActions.root, 16f, 8f, 16f, 0f)
                binding.doubtMetadata.root.setBackgroundColor(
                    ViewUtils.getThemeColor(
                        binding.root.context,
                        R.attr.color_appSecondaryBackground
                    )
                )
            }
            "answers" -> {
                hideDoubtActions()
                if (doubtItemViewType.commentsCount != null && doubtItemViewType.commentsCount==0) {
                    binding.doubtActions.answerCommentCl.visibility = View.VISIBLE
                }
                applyIndentedMargins(binding.doubtMetadata.root)
                applyMargins(binding.userMetadata.root, 16f, 12f, 16f, 0f)
                applyMargins(binding.doubtActions.root, 16f, 0f, 16f, 0f)
                binding.doubtMetadata.root.setBackgroundResource(ViewUtils.getThemeResource(binding.root.context, R.attr.rounded_bg_textBackground))
            }
            "doubt" -> {
                binding.doubtMetadata.root.setBackgroundColor(
                    ViewUtils.getThemeColor(
                        binding.root.context,
                        R.attr.color_appSecondaryBackground
                    )
                )
            }
            "comment" -> {
                hideDoubtActions()
                if(doubtItemViewType.commentsCount!=null &&
                    doubtItemViewType.commentsCount==0)
                {
                    binding.doubtActions.answerCommentCl.visibility = View.GONE
                }
                applyCommentMargins(binding.doubtMetadata.root)
                applyMargins(binding.userMetadata.root, 16f, 2f, 16f, 0f)
                applyMargins(binding.doubtActions.root, 16f, 0f, 16f, 0f)
                binding.doubtMetadata.root.setBackgroundResource(ViewUtils.getThemeResource(binding.root.context, R.attr.rounded_bg_textBackground))
            }
            else -> {
                applyDefaultMargins(binding.doubtMetadata.root)
                binding.doubtMetadata.root.setBackgroundColor(
                    ViewUtils.getThemeColor(
                        binding.root.context,
                        R.attr.color_appSecondaryBackground
                    )
                )
            }
        }
    }
    /**
     * The first slot always opens the preview at index 0.
     */
    private fun openFirstImagePreview(doubtItemViewType: DoubtItemViewType, view: View) {
        openImagePreview(doubtItemViewType, 0)
    }
    /**
     * Rounds only the top two corners, with a radius taken from the space_sm dimension, through
     * Glide's GranularRoundedCorners. The bottom corners stay square.
     */
    private fun loadImageWithTransform(view: ImageView, imageUrl: String) {
        val round = view.context.resources.getDimensionPixelSize(R.dimen.space_sm).toFloat()
        ImageLoader.loadWithTransforms(
            itemView.context,
            view,
            imageUrl,
            transforms = arrayOf(
                ImageTransformation(view.context.applicationContext),
                GranularRoundedCorners(round, round, 0f, 0f)
            )
        )
    }


    /**
     * Opens index 1 when there are at least 3 images, otherwise index 0, so with exactly 2 images
     * this slot opens the first one.
     */
    private fun openSecondImagePreview(doubtItemViewType: DoubtItemViewType, view: View) {
        doubtItemViewType.details?.images?.let {
            if (it.size >= 3) {
                openImagePreview(doubtItemViewType, 1)
            } else {
                openImagePreview(doubtItemViewType, 0)
            }
        }
    }

    /**
     * Same loader as loadImageWithTransform, but without rounded corners.
     */
    private fun loadImage(view: ImageView, imageUrl: String) {
        ImageLoader.loadWithTransforms(
            itemView.context,
            view,
            imageUrl,
            transforms = arrayOf(
                ImageTransformation(view.context.applicationContext)
            )
        )
    }
    /**
     * Opens index 2 when there are at least 3 images, otherwise index 1.
     */
    private fun openThirdImagePreview(doubtItemViewType: DoubtItemViewType, view: View) {
        doubtItemViewType.details?.images?.let {
            if (it.size >= 3) {
                openImagePreview(doubtItemViewType, 2)
            } else {
                openImagePreview(doubtItemViewType, 1)
            }
        }
    }

    /**
     * The height cap is 5/4 of the screen width in integer arithmetic, so a 1080px screen gives
     * 1350. A ratio of 1.5 gives 1080 / 1.5 = 720, which is under the cap, so 720 is used. A ratio
     * of 0.5 gives 2160, which is over the cap, so 1350 is used. A null ratio also gets the cap.
     */
    private fun loadImageWithRatio(view: ImageView, imageUrl: String, aspectRatio: Float?) {
        val screenWidth = ViewUtils.getScreenWidth(itemView.context)
        val maxHeight = 5 * screenWidth / 4  // 5:4 constraint

        when {
            aspectRatio == null -> {
                view.layoutParams.height = maxHeight
                ImageLoader.loadWithTransforms(
                    itemView.context,
                    view,
                    imageUrl,
                    transforms = arrayOf(
                        ImageTransformation(view.context.applicationContext),
                    )
                )
            }
            // The comparison uses the screen width, not the view's own width, so padding or
            // margins around the image do not affect the height.
            maxHeight > (screenWidth / aspectRatio).toInt() -> {
                view.layoutParams.height = (screenWidth / aspectRatio).toInt()
                ImageLoader.loadWithTransforms(
                    itemView.context,
                    view,
                    imageUrl,
                    transforms = arrayOf(
                        ImageTransformation(view.context.applicationContext),
                    )
                )
            }
            else -> {
                view.layoutParams.height = maxHeight
                ImageLoader.loadWithTransforms(
                    itemView.context,
                    view,
                    imageUrl,
                    transforms = arrayOf(
                        ImageTransformation(view.context.applicationContext),
                    )
                )
            }
        }
    }

    /**
     * One listener opens the detail screen and sends answer analytics from five containers. On
     * "doubt_page", or when the bundle is null, no listener is set here and the containers keep
     * whatever they had.
     */
    private fun bindDoubtClick(doubtsItem: DoubtItemViewType) {
        val doubtBundle = buildDoubtBundleForMetadata(doubtsItem)
        doubtBundle?.let { bundle ->
            val onClickListener = View.OnClickListener {
                openDoubtDetail(bundle, doubtsItem, it)
            }

            if (doubtsItem.pageType != "doubt_page") {
                binding.myAnswerCl.setOnClickListener(onClickListener)
                binding.doubtItemCl.setOnClickListener(onClickListener)
                binding.doubtMetadata.doubtDetailsCl.setOnClickListener(onClickListener)
                binding.doubtActions.answerCommentCl.setOnClickListener(onClickListener)
                binding.otherAnswersInclude.root.setOnClickListener(onClickListener)
            }
        }
    }

    /**
     * Brings back both slots for non-comment types after a recycled holder last showed a comment.
     */
    private fun showCommentActions() {
        with(binding.doubtActions) {
            answerCommentCl.visibility = View.VISIBLE
            shareCl.visibility = View.VISIBLE
        }
    }
    /**
     * Navigation happens first and answer analytics are sent afterwards, for every type that uses
     * this listener.
     */
    private fun openDoubtDetail(doubtBundle: DoubtBundle, doubtItemViewType: DoubtItemViewType, it: View) {
        ActivityRouter.open(Pair(itemView.context, DoubtActivityParams(doubtBundle)))
        trackAnswerAnalytics(doubtItemViewType)
    }
    /**
     * Packs the image list and index together with this holder's analysis and discussion page
     * flags, and starts the preview activity from the root view's context.
     */
    private fun openImagePreviewScreen(
        images: List<String>,
        index: Int,
        doubtId: String,
        shouldMarkAsSeen: Boolean,
        entityId: String?,
        userName: String?,
        isMyDoubt: Boolean,
        tagId: String?,
        subjectId: String?,
        isFromExamScreen: Boolean,
        tag: String?
    ) {
        val extras = DoubtsImagesPreviewActivity.ImagePreviewStartExtras(
            index,
            images,
            doubtId,
            shouldMarkAsSeen,
            entityId,
            isMyDoubt = isMyDoubt,
            userName = userName,
            tagId = tagId,
            subjectId = subjectId,
            isAnalysisPage = isAnalysisPage,
            isDiscussionPage = isDiscussionPage,
            isFromExamScreen = isFromExamScreen,
            tag = tag
        )
        DoubtsImagesPreviewActivity.open(
            binding.root.context,
            extras
        )
    }
    /**
     * Every branch hides the load-more row, whatever allCommentsFetched says. It then runs
     * updateLayoutForType, so callers that also call that method set the same margins twice, with
     * the same result.
     */
    private fun updateCommentVisibility(doubtItemViewType: DoubtItemViewType) {
        when (doubtItemViewType.type) {
            "answers" -> {
                if (!doubtItemViewType.allCommentsFetched) {
                    binding.loadMoreInclude.visibility = View.GONE
                } else {
                    binding.loadMoreInclude.visibility = View.GONE
                }
            }
            "doubt" -> {
                binding.loadMoreInclude.visibility = View.GONE
            }
            "comment" -> {
                binding.loadMoreInclude.visibility = View.GONE
            }
            else -> {
                binding.loadMoreInclude.visibility = View.GONE
            }
        }
        updateLayoutForType(doubtItemViewType)
    }
    /**
     * Hides the count label so that a single image shows no leftover count. bindAnswerImages shows
     * the label again for longer lists.
     */
    private fun showAnswerImage(imageUrl: String) {
        binding.answerImagesCountTv.visibility = View.GONE
        binding.answerIv.visibility = View.VISIBLE
        loadImageWithTransform(binding.answerIv, imageUrl)
    }
    /**
     * Same slot handling as showFirstImage, but the image keeps the layout's own height instead of
     * a computed one.
     */
    private fun showDoubtImage(imageUrl: String) {
        with(binding.doubtMetadata) {
            secondIv.visibility = View.GONE
            thirdIv.visibility = View.GONE
            imageCountTv.visibility = View.GONE
            firstIv.visibility = View.VISIBLE
            imagesPlaceholder.visibility = View.GONE

            loadImage(firstIv, imageUrl)
        }
    }
    /**
     * Binds the doubt header the same way as a doubt, then the viewer's own answer block under it.
     * setOptionsClickListener is called twice, and the later "answer" listener is the one that
     * stays. The answer text is hidden when missing or blank, and it is limited to two lines.
     */
    private fun bindMyAnswerItem(doubtItemViewType: DoubtItemViewType, doubtsRepo: DoubtsRepository) {
        this.doubtsRepo = doubtsRepo
        this.currentDoubtId = doubtItemViewType.id

        if (doubtItemViewType.isFromExamScreen.not()) {
            binding.userMetadata.subjectTv.text =
                doubtItemViewType.subjectFilter?.name ?: doubtItemViewType.tags
        }

        binding.userMetadata.userNameTv.text = NameFormatter.format(doubtItemViewType.user?.name)

        doubtItemViewType.user?.image?.let { profileImageUrl ->
            ImageLoader.load(
                itemView.context,
                binding.userMetadata.userIv,
                ImageLoader.resolveUrl(profileImageUrl)
            )
        }

        binding.doubtMetadata.doubtTv.text = doubtItemViewType.details?.text

        bindImages(
            doubtItemViewType.details?.images,
            computeAspectRatio(
                doubtItemViewType.details?.imageConfig?.height,
                doubtItemViewType.details?.imageConfig?.width
            )
        )

        updateCommentAnswerCounts(doubtItemViewType)
        updatePageTypeVisibility(doubtItemViewType)
        updateAddToMyDoubtState(doubtItemViewType)
        updateStatusBadges(doubtItemViewType)
        updateUpvoteCount(doubtItemViewType)
        setOptionsClickListener(doubtItemViewType, "doubt")
        updateActionVisibility(doubtItemViewType)
        updateCommentVisibility(doubtItemViewType)
        updateBestAnswerBadge(doubtItemViewType)
        updateOnText(doubtItemViewType)
        updateLayoutForType(doubtItemViewType)
        bindDoubtItemActions(doubtItemViewType)

        // The answer block was hidden in bindItem or bindAnalysisItem, and only this path shows it
        // again.
        binding.myAnswerCl.visibility = View.VISIBLE
        binding.answerUserNameTv.text = NameFormatter.format(doubtItemViewType.myAnswerUser?.name)
        if (doubtItemViewType.myAnswerDetails != null) {
            if (!doubtItemViewType.myAnswerDetails?.text.isNullOrBlank()) {
                binding.answerTv.visibility = View.VISIBLE
                binding.answerTv.text = doubtItemViewType.myAnswerDetails?.text
            } else {
                binding.answerTv.visibility = View.GONE
            }
        } else {
            binding.answerTv.visibility = View.GONE
        }

        doubtItemViewType.myAnswerUser?.image?.let { answerUserImageUrl ->
            ImageLoader.load(
                itemView.context,
                binding.answerUserIv,
                ImageLoader.resolveUrl(answerUserImageUrl)
            )
        }

        bindAnswerImages(doubtItemViewType.myAnswerDetails?.images)
        updatePageTypeVisibility(doubtItemViewType)
        updateStatusBadges(doubtItemViewType)
        setOptionsClickListener(doubtItemViewType, "answer")
        bindAnswerActions(doubtItemViewType)

        // myAnswerCount must be non-null for my_answer items or this throws. The shown answer is
        // excluded from the count, so 3 gives "2 Other Answers From You". A count below 2 leaves
        // the row hidden.
        if (doubtItemViewType.myAnswerCount!! >= 2) {
            binding.otherAnswersInclude.root.visibility = View.VISIBLE
            binding.otherAnswersInclude.otherAnswersTv.text =
                "${doubtItemViewType.myAnswerCount!! - 1} Other Answers From You"
        }
        binding.answerTimeTv.text = doubtItemViewType.myAnswerOn
        binding.answerTv.maxLines = 2
    }

    /**
     * Binds a doubt with its click handlers, then hides the answer button, action bar, options
     * icon and add-to-my-doubt icon. Those lines have to come after the update helpers, which
     * would otherwise show these views again.
     */
    private fun bindAnswerDoubtItem(doubtItemViewType: DoubtItemViewType?, doubtsRepo: DoubtsRepository) {
        this.doubtsRepo = doubtsRepo
        this.currentDoubtId = doubtItemViewType?.id

        if (doubtItemViewType != null && !doubtItemViewType.isFromExamScreen) {
            binding.userMetadata.subjectTv.text =
                doubtItemViewType.subjectFilter?.name ?: doubtItemViewType.tags
        }

        binding.userMetadata.userNameTv.text = NameFormatter.format(doubtItemViewType?.user?.name)

        doubtItemViewType?.user?.image?.let { image ->
            ImageLoader.load(
                itemView.context,
                binding.userMetadata.userIv,
                ImageLoader.resolveUrl(image)
            )
        }

        binding.doubtMetadata.doubtTv.text = doubtItemViewType?.details?.text

        if (doubtItemViewType != null) {
            bindImages(
                doubtItemViewType.details?.images,
                computeAspectRatio(
                    doubtItemViewType.details?.imageConfig?.height,
                    doubtItemViewType.details?.imageConfig?.width
                )
            )
            updatePageTypeVisibility(doubtItemViewType)
            updateAddToMyDoubtState(doubtItemViewType)
            updateStatusBadges(doubtItemViewType)
            updateUpvoteCount(doubtItemViewType)
            updateCommentVisibility(doubtItemViewType)
            updateOnText(doubtItemViewType)
            updateLayoutForType(doubtItemViewType)
        }
        if (doubtItemViewType != null) {
            bindDoubtItemActions(doubtItemViewType)
        }
        binding.answerDoubtLayout.root.visibility = View.GONE
        binding.doubtActions.actionsCl.visibility = View.GONE
        binding.userMetadata.optionsIv.visibility = View.GONE
        binding.userMetadata.addToMyDoubtIv.visibility = View.GONE
    }

    /**
     * Public entry point from the adapter. A null model is ignored, so the holder keeps the
     * previous item's content. Unknown types are bound as doubts.
     */
    fun bindItem(doubtItemViewType: DoubtItemViewType?, doubtsRepo: DoubtsRepository) {
        doubtItemViewType?.let { model ->
            // Only a my_answer item shows its answer block; a recycled holder hides the last one.
            binding.myAnswerCl.visibility = View.GONE
            binding.otherAnswersInclude.root.visibility = View.GONE
            when (model.type) {
                "my_answer" -> bindMyAnswerItem(model, doubtsRepo)
                "answer_doubt" -> bindAnswerDoubtItem(model, doubtsRepo)
                "answers" -> bindAnswersItem(model, doubtsRepo)
                "doubt" -> bindDoubtItem(model, doubtsRepo)
                "comment" -> bindCommentItem(model, doubtsRepo)
                else -> bindDoubtItem(model, doubtsRepo)
            }
        }
    }

    /**
     * Returns null when the model or its tag is missing.
     */
    fun buildAnalysisInformation(doubtItemViewType: DoubtItemViewType?): DoubtsOnAnalysisResultInformation? =
        doubtItemViewType?.doubtTag?.let { DoubtsOnAnalysisResultInformation(it) }
    /**
     * Only wraps the two strings; showAnalysisThankYou calls it with a "global" entity type.
     */
    fun buildDoubtsBundle(entityId: String, entityType: String): DoubtsBundle {
        return DoubtsBundle(entityId, entityType)
    }
    /**
     * Uses the same type dispatch as bindItem, for a non-null model. A flag in ScreenUtils then
     * decides whether the row shows the thank-you card or the item. The flag is cleared after one
     * use, so only the first bind after answering shows the card and sends analytics.
     */
    fun bindAnalysisItem(testId: String, testName: String, doubtItem: DoubtItemViewType, doubtsRepo: DoubtsRepository) {

        binding.myAnswerCl.visibility = View.GONE
        binding.otherAnswersInclude.root.visibility = View.GONE
        when (doubtItem.type) {
            "my_answer" -> bindMyAnswerItem(doubtItem, doubtsRepo)
            "answer_doubt" -> bindAnswerDoubtItem(doubtItem, doubtsRepo)
            "answers" -> bindAnswersItem(doubtItem, doubtsRepo)
            "doubt" -> bindDoubtItem(doubtItem, doubtsRepo)
            "comment" -> bindCommentItem(doubtItem, doubtsRepo)
            else -> bindDoubtItem(doubtItem, doubtsRepo)
        }

        if (ScreenUtils.getIsDoubtAnsweredFromAnalysis()) {
            binding.doubtItemContainer.visibility = View.GONE
            binding.analysisThankYouContainer.visibility = View.VISIBLE
            showAnalysisThankYou(doubtItem)
            trackDoubtAnalytics(doubtItem, testName, testId)
            ScreenUtils.setDoubtAnsweredFromAnalysis(false, "")
        } else {
            binding.doubtItemContainer.visibility = View.VISIBLE
            binding.analysisThankYouContainer.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Taken from the same layout resource that create inflates.
         */
        private val layoutId: Int = BaseDoubtR.layout.doubt_item

        /**
         * Inflates with attachToRoot set to false, because RecyclerView attaches item views
         * itself. analysis page and owner view default to false when a caller omits them.
         */
        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            fragmentManager: FragmentManager,
            isDiscussionPage: Boolean,
            isAnalysisPage: Boolean = false,
            isOwnerView: Boolean = false
        ): DoubtItemViewHolder {
            val binding = DataBindingUtil.inflate<DoubtItemBinding>(
                inflater,
                BaseDoubtR.layout.doubt_item,
                viewGroup,
                false
            )
            return DoubtItemViewHolder(
                binding,
                fragmentManager,
                isDiscussionPage,
                isAnalysisPage,
                isOwnerView
            )
        }

        /**
         * Lets callers get the layout id without inflating a holder.
         */
        fun getLayoutId(): Int {
            return layoutId
        }
    }

}
