/*
 * Fetches the select-tab content of a course or goal through a Retrofit service built from
 * BaseRepository's retrofit, switching each suspend call onto ioDispatcher.
 */
package coursevideo

import com.dornerio.tbapp.models.video.CourseResponse
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.withContext
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The select tab's content of a course, or of a Super goal. */
class CourseVideoRepo : BaseRepository() {

    private val service = retrofit.create(CourseVideoService::class.java)

    /**
     * isSkillCourse goes out as the isSkill query parameter, e.g.
     * api/v2/courses/C/select?isSkill=true.
     */
    suspend fun getCourseSelect(courseId: String, isSkillCourse: Boolean): CourseResponse =
        withContext(ioDispatcher) { service.getCourseSelect(courseId, isSkillCourse) }

    suspend fun getGoalSelect(goalId: String, targetId: String): CourseResponse =
        withContext(ioDispatcher) { service.getGoalSelect(goalId, targetId) }

    /**
     * Retrofit implements this interface at runtime from its annotations; the paths are relative
     * to the retrofit base URL.
     */
    interface CourseVideoService {
        @GET("api/v2/courses/{courseId}/select")
        suspend fun getCourseSelect(@Path("courseId") courseId: String, @Query("isSkill") isSkillCourse: Boolean): CourseResponse

        @GET("api/v2/goals/{goalId}/select")
        suspend fun getGoalSelect(@Path("goalId") goalId: String, @Query("targetId") targetId: String): CourseResponse
    }
}
