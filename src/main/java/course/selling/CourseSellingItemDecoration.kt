/*
 * Sets the spacing of each row in the course selling list from the runtime type of the adapter
 * item behind it. For each child, RecyclerView calls getItemOffsets during layout, which gets the
 * item from CourseSellingAdapter by adapter position and passes it to setItemOffset. There, a when
 * block picks the spacing. Some branches fill the outer offset Rect, which RecyclerView adds
 * around the child. Others call setPadding on the child view, which changes the space inside it.
 */
package course.selling

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base.utils.ViewUtils
import com.dornerio.tbapp.models.BlueButtonViewType
import com.dornerio.tbapp.models.course.ClassFeature
import com.dornerio.tbapp.models.course.CourseSellingPageComponentTitleInfo
import com.dornerio.tbapp.models.course.Instructor
import com.dornerio.tbapp.models.course.instructorAndGuestSpeakers.InstructorAndGuestSpeakerList
import com.dornerio.tbapp.models.courseSelling.CourseDetailPointerData
import com.dornerio.tbapp.models.courseSelling.CourseSellingInfo
import com.dornerio.tbapp.models.courseSelling.CourseStudentReviews
import com.dornerio.tbapp.models.courseSelling.CourseStudentsReviewsTitleItem
import com.dornerio.tbapp.models.courseSelling.CourseWhatIsCoveredTitleItem
import com.dornerio.tbapp.models.courseSelling.Curriculum
import com.dornerio.tbapp.models.courseSelling.CurriculumAndSelection
import com.dornerio.tbapp.models.courseSelling.FeatureImages
import com.dornerio.tbapp.models.courseSelling.FreeDemoTitle
import com.dornerio.tbapp.models.courseSelling.ImageTextSingleRow
import com.dornerio.tbapp.models.courseSelling.KnowYourTeachersList
import com.dornerio.tbapp.models.courseSelling.RequestACallAlreadyRegisterd
import com.dornerio.tbapp.models.courseSelling.SelectionProof
import com.dornerio.tbapp.models.courseSelling.ShortDescriptionItem
import com.dornerio.tbapp.models.courseSelling.SkillCourseTitleInfo
import com.dornerio.tbapp.models.courseSelling.WhatWillYouGetData
import com.dornerio.tbapp.models.courseSelling.WhatWillYouGetTitleItem
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel
import com.dornerio.tbapp.models.passes.models.PassFAQs
import com.dornerio.tbapp.models.purchasedCourse.skillCourses.SkillCoursesBanner
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SelectDemoModules
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilter
import com.dornerio.tbapp.models.skillAcademy.PricingAndEmiDataModel
import com.dornerio.tbapp.models.skillAcademy.SkillAcademyCourseProgramFeaturesTitleInfo
import com.dornerio.tbapp.models.skillAcademy.SkillAcademyCourseProjectTitleInfo
import com.dornerio.tbapp.models.skillAcademy.SkillAcademyTechnologiesTaughtTitleItemData
import com.dornerio.tbapp.models.skillAcademy.SkillAcademyTopRecruitersInfo
import com.dornerio.tbapp.models.storyly.StorylyData
import com.dornerio.tbapp.models.testbookSelect.uniqueFeature.TBSelectUniqueFeatures
import com.dornerio.tbapp.models.viewType.RequestACall
import com.dornerio.tbapp.models.viewType.TBSelectCourseCategoryTitle
import com.dornerio.tbapp.resource_module.R
import sections.CourseSectionItem

class CourseSellingItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Each size is the result of ViewUtils.dpToPx for the given number, computed once when the
     * decoration is built; Rect offsets and setPadding both take these results as pixels.
     */
    private val smallSpacing = ViewUtils.dpToPx(8)
    private val tinySpacing = ViewUtils.dpToPx(10)
    private val sideMargin = ViewUtils.dpToPx(20)
    private val mediumSpacing = ViewUtils.dpToPx(30)
    private val sectionTopMargin = ViewUtils.dpToPx(34)
    private val largeTopMargin = ViewUtils.dpToPx(40)
    private val extraLargeTopMargin = ViewUtils.dpToPx(60)
    private val itemTopMargin = ViewUtils.dpToPx(16)
    private val smallPadding = ViewUtils.dpToPx(12)
    private val wideTopMargin = ViewUtils.dpToPx(32)
    private val hugeTopMargin = ViewUtils.dpToPx(48)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base implementation sets outRect to zero, so any side a branch leaves unset, and any
        // item type not listed, gets no offset.
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter as? CourseSellingAdapter
        if (adapter == null) return
        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view with no current
        // adapter position, such as one being removed; those views, and any adapter that is not a
        // CourseSellingAdapter (the as? cast gives null), keep zero offsets.
        if (position >= 0) {
            val item = adapter.getItem(position)
            setItemOffset(outRect, view, parent, state, item, position)
        }
    }

    private fun setItemOffset(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        item: Any,
        position: Int
    ) {
        // Only the first matching branch runs. Rect offsets are worked out again on each layout
        // pass, but padding set here stays on the view, and an unmatched type leaves whatever
        // padding the view already had.
        when (item) {
            is CourseSellingInfo -> {
                // Top, left and right get itemTopMargin (from 16) and bottom gets 0, so this block
                // runs straight into the next row.
                view.setPadding(
                    itemTopMargin,
                    itemTopMargin,
                    itemTopMargin,
                    0
                )
            }
            is Curriculum, is CurriculumAndSelection -> {
                view.setPadding(sideMargin, 0, sideMargin, sideMargin)
            }
            is ClassFeature -> {
                view.setPadding(sideMargin, 0, sideMargin, sideMargin)
            }
            is ImageTextSingleRow -> {
                // Only rows showing ic_test_pass_small_ticket get smallPadding below; any other
                // image id gets a bottom of 0, so stacked ticket rows are spaced apart while other
                // rows touch.
                if (item.imageId == R.drawable.ic_test_pass_small_ticket) {
                    view.setPadding(sideMargin, 0, sideMargin, smallPadding)
                } else {
                    view.setPadding(sideMargin, 0, sideMargin, 0)
                }
            }
            is TBSelectUniqueFeatures -> {
                view.setPadding(sideMargin, 0, sideMargin, 0)
            }
            is Instructor -> {
                rect.left = sideMargin
                rect.right = sideMargin
                rect.top = itemTopMargin
            }
            is KnowYourTeachersList, is InstructorAndGuestSpeakerList -> {
                rect.top = itemTopMargin
            }
            is TBSelectCourseCategoryTitle -> {
                rect.top = sectionTopMargin
                rect.right = sideMargin
                rect.left = sideMargin
            }
            is SubjectFilter -> {
                // The top gap comes from the item and is used as pixels with no conversion here;
                // left and right use sideMargin.
                rect.top = item.marginTop
                rect.right = sideMargin
                rect.left = sideMargin
            }
            is CourseStudentReviews -> {
                rect.top = itemTopMargin
            }
            is RequestACall -> {
                rect.top = hugeTopMargin
            }
            is BlueButtonViewType -> {
                rect.left = sideMargin
                rect.top = sideMargin
                rect.right = sideMargin
            }
            is RequestACallAlreadyRegisterd -> {
                rect.top = sideMargin
            }
            is PassFAQs -> {
                rect.top = itemTopMargin
            }
            is SelectDemoModules -> {
                view.setPadding(0, smallPadding, 0, sideMargin)
            }
            is ShortDescriptionItem -> {
                view.setPadding(sideMargin, smallPadding, sideMargin, 0)
            }
            is WhatWillYouGetTitleItem -> {
                view.setPadding(sideMargin, smallPadding, sideMargin, 0)
            }
            is WhatWillYouGetData -> {
                view.setPadding(smallPadding, smallPadding, smallPadding, itemTopMargin)
            }
            is CourseStudentsReviewsTitleItem -> {
                rect.top = sectionTopMargin
                rect.right = sideMargin
                rect.left = sideMargin
            }

            is CourseDetailPointerData->{
                view.setPadding(sideMargin, itemTopMargin, sideMargin, 0)
            }

            is SkillCourseTitleInfo->{
                view.setPadding(sideMargin, sideMargin, sideMargin, smallPadding)
            }
            is CourseWhatIsCoveredTitleItem->{
                view.setPadding(sideMargin, itemTopMargin, sideMargin, 0)
            }

            is FreeDemoTitle ->{
                // Right is smallPadding either way; only the top differs: smallPadding (from 12)
                // for a skill course, otherwise sideMargin (from 20).
                if(item.isSkillCourse) view.setPadding(sideMargin, smallPadding, smallPadding, 0)
                else view.setPadding(sideMargin, sideMargin, smallPadding, 0)
            }

            is SkillCoursesBanner -> {
                rect.top = sideMargin
                rect.left = sideMargin
                rect.right = sideMargin
                rect.bottom = smallPadding
            }

            is CourseSectionItem -> {
                // Section items get largeTopMargin above and a smallPadding side inset, which is
                // narrower than the sideMargin most rows use.
                rect.top = largeTopMargin
                rect.right = smallPadding
                rect.left = smallPadding

            }

            is LessonsModel.Data -> {
                rect.left = smallPadding
            }

            is SelectionProof->{
                // The left padding is the literal 6 given straight to setPadding, so it stays 6
                // pixels at any density; top uses extraLargeTopMargin and bottom largeTopMargin.
                view.setPadding(6, extraLargeTopMargin, 0, largeTopMargin)
            }


            is FeatureImages->{
                view.setPadding(6, smallPadding, 0, largeTopMargin)
            }

            is CourseSellingPageComponentTitleInfo ->{
                // When isForSelectPage is true the top stays 0 from the base call and the title
                // sits right under the previous row; otherwise it gets sectionTopMargin.
                if(!item.isForSelectPage) rect.top = sectionTopMargin
            }

            is SkillAcademyCourseProjectTitleInfo->{
                rect.top = largeTopMargin
            }

            is SkillAcademyTopRecruitersInfo->{
                rect.top = largeTopMargin
            }

            is SkillAcademyTechnologiesTaughtTitleItemData ->{
                rect.top =  wideTopMargin
            }

            is SkillAcademyCourseProgramFeaturesTitleInfo->{
                rect.top = sectionTopMargin
            }

            is PricingAndEmiDataModel ->{
                // Only the bottom is set, adding tinySpacing after the pricing block and nothing
                // above it.
                rect.bottom = tinySpacing
            }

            is StorylyData ->{
                rect.top = sectionTopMargin
            }
        }
    }
}
