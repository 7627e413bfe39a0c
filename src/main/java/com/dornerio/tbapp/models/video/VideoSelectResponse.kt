/*
 * Pairs the parsed course reply with the rows to show. CourseResponse nests a Data object whose
 * product, curriculum, modules, goal and Super curriculum are all nullable. A reply can therefore
 * fill some of them and leave the others out.
 */
package com.dornerio.tbapp.models.video

import com.dornerio.tbapp.models.courseSelling.Curriculum
import com.dornerio.tbapp.models.courseSelling.CurriculumModule
import com.dornerio.tbapp.models.tb_super.TbSuperLanding.SuperCurriculumItem
import com.dornerio.tbapp.models.tb_super.goalSelection.GoalWithSubData

/** The select tab's content: the course as the server gives it, and the rows to show. */
class VideoSelectResponse(val courseResponse: CourseResponse?, val itemList: List<Any>)

/** The server's answer for a course's (or a Super goal's) select tab. */
data class CourseResponse(val data: Data?) {
    data class Data(
        val product: Product?,
        val curriculum: Curriculum?,
        val modules: List<CurriculumModule>?,
        val goal: GoalWithSubData?,
        val superCurriculum: List<SuperCurriculumItem>?
    )
    data class Product(val titles: String?)
}
