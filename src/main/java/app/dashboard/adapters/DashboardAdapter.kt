/*
 * DashboardAdapter shows a mixed list of course and skill academy items of any type in a
 * RecyclerView. It picks a view type for each item by its class and, for most course items, by its
 * isActive flag. getItemViewType turns each item into an int key, which is either a factory
 * viewType(), the LiveCoachingCardViewHolder.VIEW_TYPE constant or a layout resource id.
 * onCreateViewHolder maps that key back to a holder, and onBindViewHolder casts the item or the
 * holder to match. The three methods must stay in step: a key with no branch in onCreateViewHolder
 * gets the fallback holder, and a holder cast that does not match the pairing throws
 * ClassCastException. List changes are diffed through ProgramCardDiffCallback.
 */
package app.dashboard.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.DoubtClassItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.LessonItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.LiveClassItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.NotesItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.PracticeModuleItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.QuizItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.VideoLessonItemViewType
import com.dornerio.tbapp.models.skillAcademy.NewProgramCardList
import com.dornerio.tbapp.models.skillAcademy.SkillLandingScreenTitle
import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoachingCardData
import com.dornerio.tbapp.models.testbookSelect.uniqueFeature.TBSelectUniqueFeaturesData
import com.dornerio.tbapp.models.viewType.SkillAcademyHeading
import com.dornerio.tbapp.models.viewType.TestItemViewType
import com.dornerio.tbapp.models.viewType.WhySkillAcademyTitle

import app.basecourse.VideoLessonActiveViewHolder
import app.basecourse.TestInactiveViewHolder
import app.basecourse.TestActiveViewHolder
import app.basecourse.VideoDownloadListener
import app.basecourse.LiveCourseInactiveViewHolder
import app.basecourse.LiveCourseActiveViewHolder
import app.basecourse.NotesViewHolder
import app.basecourse.PracticeModuleActiveViewHolder
import app.basecourse.PracticeModuleInactiveViewHolder
import app.basecourse.QuizInactiveViewHolder
import app.basecourse.VideoLessonInactiveViewHolder
import app.basecourse.QuizActiveViewHolder
import app.basecourse.DoubtClassActiveViewHolder
import app.basecourse.DoubtClassInactiveViewHolder

import lessons.LessonItemViewHolder
import skillacademy.LiveCoachingCardViewHolder
import skillacademy.WhySkillAcademyTitleViewHolder
import programs.SkillAcademyHeadingViewHolder
import programs.NewProgramCardListViewHolder
import programs.TBSelectUniqueFeaturesViewHolder
import skilllanding.SkillLandingScreenTitleViewHolder
import fallback.FallbackViewHolderFactory
import purchasedcourse.PurchasedCourseViewModel

/**
 * Items are held as Any, so every type check happens at run time. viewModel is passed to all
 * course holders at bind and to the live coaching holder at creation. fragmentManager goes only to
 * the TBSelectUniqueFeatures holder. videoDownloadListener goes only to the active live class,
 * doubt class and video lesson holders.
 */
class DashboardAdapter(
    private val viewModel: PurchasedCourseViewModel,
    private val fragmentManager: FragmentManager,
    private val videoDownloadListener: VideoDownloadListener,
) : ListAdapter<Any, RecyclerView.ViewHolder>(ProgramCardDiffCallback()) {

    /**
     * Branches are tested from top to bottom, and the first type that matches wins. For example, a
     * QuizItemViewType with isActive false returns R.layout.purchased_course_item_quiz_inactive,
     * which onCreateViewHolder turns into a QuizInactiveViewHolder. An item of any other type
     * returns 0, which reaches the fallback holder as long as no factory key is also 0.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)

        // getItem reads the list last submitted to the ListAdapter, so position must lie within
        // that list.
        val dashBoardItemViewType = getItem(position)
        return when {
            dashBoardItemViewType is WhySkillAcademyTitle -> WhySkillAcademyTitleViewHolder.factory.viewType()
            dashBoardItemViewType is SkillLandingScreenTitle -> SkillLandingScreenTitleViewHolder.factory.viewType()
            dashBoardItemViewType is NewProgramCardList -> NewProgramCardListViewHolder.factory.viewType()
            // This is the only branch that uses a constant rather than factory.viewType(), and
            // onCreateViewHolder matches on the same constant.
            dashBoardItemViewType is LiveCoachingCardData -> LiveCoachingCardViewHolder.VIEW_TYPE
            dashBoardItemViewType is TBSelectUniqueFeaturesData -> TBSelectUniqueFeaturesViewHolder.factory.viewType()
            dashBoardItemViewType is SkillAcademyHeading -> SkillAcademyHeadingViewHolder.factory.viewType()
            // For course items the layout resource id doubles as the view type key, so the same
            // value picks both the holder class and the layout to inflate.
            dashBoardItemViewType is NotesItemViewType -> R.layout.purchased_course_item_notes
            dashBoardItemViewType is QuizItemViewType -> {
                // The when has only true and false branches, so isActive must be a non-null
                // Boolean. Each state gets its own layout, and so its own holder class.
                when (dashBoardItemViewType.isActive) {
                    true -> R.layout.purchased_course_item_quiz_active
                    false -> R.layout.purchased_course_item_quiz_inactive
                }
            }
            dashBoardItemViewType is TestItemViewType -> {
                when (dashBoardItemViewType.isActive) {
                    true -> R.layout.purchased_course_item_test_active
                    false -> R.layout.purchased_course_item_test_inactive
                }
            }
            dashBoardItemViewType is LiveClassItemViewType -> {
                when (dashBoardItemViewType.isActive) {
                    true -> R.layout.purchased_course_item_live_course_active
                    false -> R.layout.purchased_course_item_live_course_inactive
                }
            }
            dashBoardItemViewType is DoubtClassItemViewType -> {
                when (dashBoardItemViewType.isActive) {
                    true -> R.layout.purchased_course_item_doubt_class_active
                    false -> R.layout.purchased_course_item_doubt_class_inactive
                }
            }
            dashBoardItemViewType is VideoLessonItemViewType -> {
                when (dashBoardItemViewType.isActive) {
                    true -> R.layout.purchased_course_item_video_lesson_active
                    false -> R.layout.purchased_course_item_video_lesson_inactive
                }
            }
            dashBoardItemViewType is PracticeModuleItemViewType -> {
                when (dashBoardItemViewType.isActive) {
                    true -> R.layout.purchased_course_item_practice_module_active
                    false -> R.layout.purchased_course_item_practice_module_inactive
                }
            }
            // Lessons have one layout whatever their state, so no isActive split is made here.
            dashBoardItemViewType is LessonItemViewType -> {
                R.layout.purchased_course_lessons_item
            }
            else -> 0
        }
    }

    /**
     * Binding runs in two passes. The first dispatches on the holder's class for skill academy
     * holders, and the second dispatches on the item's class for course items. Each cast relies on
     * the pairing made by getItemViewType and onCreateViewHolder. An item of an unlisted type
     * matches no branch of the second pass.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dashBoardItemViewType = getItem(position)

        // Each item here is cast to the type that getItemViewType paired with this holder's view
        // type.
        when (holder) {
            is WhySkillAcademyTitleViewHolder -> holder.bind(
                dashBoardItemViewType as WhySkillAcademyTitle,
                true
            )
            is SkillLandingScreenTitleViewHolder -> {
                holder.bind(dashBoardItemViewType as SkillLandingScreenTitle)
            }
            is NewProgramCardListViewHolder -> {
                // The label "Career Program" is supplied at bind time, while creation at
                // onCreateViewHolder passes an empty string.
                holder.bind(
                    dashBoardItemViewType as NewProgramCardList,
                    true,
                    "Career" + " Program"
                )
            }
            is LiveCoachingCardViewHolder -> {
                holder.bind(
                    dashBoardItemViewType as LiveCoachingCardData
                )
            }
            is TBSelectUniqueFeaturesViewHolder -> {
                holder.bind(
                    dashBoardItemViewType as TBSelectUniqueFeaturesData,
                    true
                )
            }
            is SkillAcademyHeadingViewHolder -> {
                // The item is passed without a cast, unlike the other branches, so this bind
                // accepts it as given.
                holder.bind(
                    dashBoardItemViewType,
                    true
                )
            }
        }
        // Holder casts here follow the same isActive split as getItemViewType. For example, an
        // active quiz maps to the quiz_active layout, that layout creates a QuizActiveViewHolder,
        // and the cast succeeds.
        when (dashBoardItemViewType) {
            is NotesItemViewType -> (holder as NotesViewHolder).bind(
                viewModel,
                dashBoardItemViewType
            )
            is QuizItemViewType -> {
                // If isActive gave a different answer here than it did in getItemViewType, the
                // holder would be of the other class and the cast would throw.
                when (dashBoardItemViewType.isActive) {
                    true -> (holder as QuizActiveViewHolder).bind(
                        viewModel,
                        dashBoardItemViewType
                    )
                    false -> (holder as QuizInactiveViewHolder).bind(
                        viewModel,
                        dashBoardItemViewType
                    )
                }
            }
            is TestItemViewType -> {
                when (dashBoardItemViewType.isActive) {
                    true -> (holder as TestActiveViewHolder).bind(
                        viewModel,
                        dashBoardItemViewType
                    )
                    false -> (holder as TestInactiveViewHolder).bind(
                        viewModel,
                        dashBoardItemViewType
                    )
                }
            }
            is LiveClassItemViewType -> when (dashBoardItemViewType.isActive) {
                // Only the active live class holder also gets videoDownloadListener. The inactive
                // one binds with just the view model and the item.
                true -> (holder as LiveCourseActiveViewHolder).bind(
                    viewModel,
                    dashBoardItemViewType,
                    videoDownloadListener
                )
                false -> (holder as LiveCourseInactiveViewHolder).bind(
                    viewModel,
                    dashBoardItemViewType
                )
            }
            is DoubtClassItemViewType -> when (dashBoardItemViewType.isActive) {
                // Doubt classes follow the live class pattern: the listener is passed for the
                // active state only.
                true -> (holder as DoubtClassActiveViewHolder).bind(
                    viewModel,
                    dashBoardItemViewType,
                    videoDownloadListener
                )
                false -> (holder as DoubtClassInactiveViewHolder).bind(
                    viewModel,
                    dashBoardItemViewType
                )
            }
            is VideoLessonItemViewType -> {
                when (dashBoardItemViewType.isActive) {
                    // Active video lessons take videoDownloadListener as well, which matches the
                    // other active holders that receive it.
                    true -> (holder as VideoLessonActiveViewHolder).bind(
                        viewModel,
                        dashBoardItemViewType,
                        videoDownloadListener
                    )
                    false -> (holder as VideoLessonInactiveViewHolder).bind(
                        viewModel,
                        dashBoardItemViewType
                    )
                }
            }
            is PracticeModuleItemViewType -> {
                when (dashBoardItemViewType.isActive) {
                    // Both practice module holders bind with the view model and the item only,
                    // with no listener.
                    true -> (holder as PracticeModuleActiveViewHolder).bind(
                        viewModel,
                        dashBoardItemViewType
                    )
                    false -> (holder as PracticeModuleInactiveViewHolder).bind(
                        viewModel,
                        dashBoardItemViewType
                    )
                }
            }
            is LessonItemViewType -> (holder as LessonItemViewHolder).bind(
                viewModel,
                dashBoardItemViewType,
                viewModel
            )
        }
    }

    /**
     * This maps the key from getItemViewType back to a holder, using the same factories and layout
     * ids. The inflater comes from the parent's context, so inflated views use the parent's theme.
     * Any key not listed, including 0, gets a holder from FallbackViewHolderFactory.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            WhySkillAcademyTitleViewHolder.factory.viewType() ->
                WhySkillAcademyTitleViewHolder.factory.create(inflater, parent)
            SkillLandingScreenTitleViewHolder.factory.viewType() ->
                SkillLandingScreenTitleViewHolder.factory.create(inflater, parent)
            NewProgramCardListViewHolder.factory.viewType() -> {
                // The empty string is only the creation-time argument; the bind call supplies the
                // displayed label.
                NewProgramCardListViewHolder.factory.create(inflater, parent, "")
            }
            LiveCoachingCardViewHolder.VIEW_TYPE -> {
                // The live coaching holder receives the view model once, at creation, rather than
                // at each bind.
                LiveCoachingCardViewHolder.factory.create(inflater, parent, viewModel)
            }
            // This is the only holder that is given the fragment manager.
            TBSelectUniqueFeaturesViewHolder.factory.viewType() ->
                TBSelectUniqueFeaturesViewHolder.factory.create(inflater, parent, fragmentManager)
            SkillAcademyHeadingViewHolder.factory.viewType() ->
                SkillAcademyHeadingViewHolder.factory.create(inflater, parent)
            // attachToParent is false because RecyclerView adds item views to the parent itself.
            // Attaching the view here as well would break that.
            R.layout.purchased_course_item_notes -> NotesViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.purchased_course_item_notes,
                    parent,
                    false
                )
            )
            R.layout.purchased_course_item_quiz_active -> QuizActiveViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.purchased_course_item_quiz_active,
                    parent,
                    false
                )
            )
            R.layout.purchased_course_item_quiz_inactive -> QuizInactiveViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.purchased_course_item_quiz_inactive,
                    parent,
                    false
                )
            )
            R.layout.purchased_course_item_test_active -> TestActiveViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.purchased_course_item_test_active,
                    parent,
                    false
                )
            )
            R.layout.purchased_course_item_test_inactive -> TestInactiveViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.purchased_course_item_test_inactive,
                    parent,
                    false
                )
            )
            R.layout.purchased_course_item_live_course_active -> LiveCourseActiveViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.purchased_course_item_live_course_active,
                    parent,
                    false
                )
            )
            R.layout.purchased_course_item_live_course_inactive -> LiveCourseInactiveViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.purchased_course_item_live_course_inactive,
                    parent,
                    false
                )
            )
            R.layout.purchased_course_item_doubt_class_active -> DoubtClassActiveViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.purchased_course_item_doubt_class_active,
                    parent,
                    false
                )
            )
            R.layout.purchased_course_item_doubt_class_inactive -> DoubtClassInactiveViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.purchased_course_item_doubt_class_inactive,
                    parent,
                    false
                )
            )
            R.layout.purchased_course_item_video_lesson_active -> VideoLessonActiveViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.purchased_course_item_video_lesson_active,
                    parent,
                    false
                )
            )
            R.layout.purchased_course_item_video_lesson_inactive -> VideoLessonInactiveViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.purchased_course_item_video_lesson_inactive,
                    parent,
                    false
                )
            )
            R.layout.purchased_course_item_practice_module_active -> PracticeModuleActiveViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.purchased_course_item_practice_module_active,
                    parent,
                    false
                )
            )
            R.layout.purchased_course_item_practice_module_inactive -> PracticeModuleInactiveViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.purchased_course_item_practice_module_inactive,
                    parent,
                    false
                )
            )
            // The lesson holder uses the same DataBindingUtil inflation as the other course
            // holders, with its single lessons layout.
            R.layout.purchased_course_lessons_item -> LessonItemViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.purchased_course_lessons_item,
                    parent,
                    false
                )
            )
            else -> FallbackViewHolderFactory.create(parent)
        }
    }
}
