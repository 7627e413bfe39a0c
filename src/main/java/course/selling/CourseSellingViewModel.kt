/*
 * Holds the course selling screen's state and loads it through CourseSellingRepo inside
 * viewModelScope. The course selling fetch and the enroll dialog fetch both publish to the same
 * courseSellingLiveData: first Loading, then Success or Error. A successful response is also
 * cached in courseSellingData for later reads and for clearCouponCode. The curriculum download
 * event reports on its own LiveData. The EMI list, selected index, enroll dialog flag and progress
 * flag are plain values the screen sets and reads back.
 */
package course.selling

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.courseSelling.CourseSellingResponse
import com.dornerio.tbapp.models.courseSelling.DownloadCurriculumPostEventResponse
import com.dornerio.tbapp.models.courseSelling.Emi
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CourseSellingRepo
import common.Resource
import kotlinx.coroutines.launch

class CourseSellingViewModel : ViewModel() {

    private val courseSellingRepository = CourseSellingRepo()
    private val requestResultLiveData: MutableLiveData<RequestResult<Any>> = MutableLiveData()
    private val courseSellingLiveData: MutableLiveData<RequestResult<Any>> = MutableLiveData()
    private val courseDownloadCurriculam: MutableLiveData<RequestResult<Any>> = MutableLiveData()
    /**
     * This holds the last response posted as Success. It stays null until a fetch succeeds and
     * keeps the older response if a later fetch fails.
     */
    private var courseSellingData: CourseSellingResponse? = null
    private var selectedIndexValue: Int? = null
    private var enrollDailogLiveData: MutableLiveData<Resource<Boolean>> = MutableLiveData()
    val progressVisible: MutableLiveData<Boolean> = MutableLiveData()

    private var emiList: List<Emi>? = null


    fun setEmiList(emiList: List<Emi>?) {
        this.emiList = emiList
    }

    fun getEmiList(): List<Emi>? {
        return emiList
    }

    /**
     * shows or hides the progress indicator
     */
    fun setProgressVisible(visibility: Boolean) {
        progressVisible.value = visibility
    }


    fun getCourseSellingLiveData() = courseSellingLiveData

    fun getCourseSellingData() = courseSellingData


    fun setSelectedIndexValeu(selectedIndexValue: Int?) {
        this.selectedIndexValue = selectedIndexValue
    }

    fun getSelectedIndexValue() = selectedIndexValue


    fun getEnrollDialogLiveData() = enrollDailogLiveData

    fun setEnrollDialogState(isShow: Boolean) {
        enrollDailogLiveData.value = Resource(isShow)
    }

    fun getCourseDownloadCurriculamLiveData() = courseDownloadCurriculam

    fun fetchCourseSellingResponse(courseId: String, pass: Boolean = false) {
        // viewModelScope runs on the main dispatcher, so LiveData.value can be assigned directly
        // after the repository call resumes.
        viewModelScope.launch {
            try {
                courseSellingLiveData.value = RequestResult.Loading("")
                val courseSellingResponse =
                    courseSellingRepository.getCourseSelling(courseId, pass)
                // A null response posts nothing, so observers are left with the Loading state set
                // just above.
                courseSellingResponse?.let {
                    postCourseSellingResponse(it)
                }

            } catch (e: Throwable) {
                courseSellingLiveData.value = RequestResult.Error(e)
            }
        }
    }

    fun fetchEnrollDialogData(courseId: String, courseResponse: CourseResponse) {
        viewModelScope.launch {
            try {
                courseSellingLiveData.value = RequestResult.Loading("")
                val courseSellingResponse =
                    courseSellingRepository.getEnrollDialogData(courseId, courseResponse)
                postCourseSellingResponse(courseSellingResponse)
            } catch (e: Throwable) {
                courseSellingLiveData.value = RequestResult.Error(e)
            }
        }
    }

    private fun postCourseSellingResponse(response: CourseSellingResponse) {
        // The cache is updated before Success is set, so an observer that calls
        // getCourseSellingData while handling it already sees this response.
        courseSellingData = response
        courseSellingLiveData.value = RequestResult.Success(response)
    }


    /**
     * clear current coupon data
     */
    fun clearCouponCode() {
        // This changes only the cached response and emits nothing, so observers see the cleared
        // coupon only when they read the data again. It does nothing while no response is cached.
        courseSellingData?.courseResponse?.couponCode = null
    }


    fun postDownloadCurriculumEvent(courseId: String, pdfType: String = "") {
        viewModelScope.launch {
            try {
                courseDownloadCurriculam.value = RequestResult.Loading("")
                val response: DownloadCurriculumPostEventResponse =
                    courseSellingRepository.postDownloadCurriculumEvent(courseId, pdfType)
                courseDownloadCurriculam.value = RequestResult.Success(response)
            } catch (e: Exception) {
                e.printStackTrace()
                courseDownloadCurriculam.value = RequestResult.Error(e)
            }
        }
    }

}
