/*
 * Sends block-user and report requests through the repository on viewModelScope and publishes each
 * outcome as a RequestResult in LiveData for observers. Blocking writes to blockState: Loading
 * first, then Success or Error. Reporting writes to result through setSuccess and setError. The
 * two flows share no state and may run in any order.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.reportDoubt.BlockDoubtUserBody
import com.dornerio.tbapp.models.reportDoubt.ReportDoubtResponse
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.DoubtsRepository
import com.dornerio.tbapp.reportDoubt.data.models.request.ReportDoubtBody
import kotlinx.coroutines.launch

class ReportDoubtViewModel(val doubtsRepo: DoubtsRepository):ViewModel() {
    /**
     * Created lazily on first access, so observers and blockDoubtUser see the same instance.
     */
    val blockState: MutableLiveData<RequestResult<Any>> by lazy { MutableLiveData<RequestResult<Any>>() }
    var result = MutableLiveData<RequestResult<Any>>()
        private set

    fun blockDoubtUser(blockDoubtUserBody: BlockDoubtUserBody) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed.
            blockState.value = RequestResult.Loading("")
            try {
                val response = doubtsRepo.blockDoubtUser(blockDoubtUserBody)
                if(response.success){
                    blockState.value = RequestResult.Success(response)
                } else  {
                    // A response with success false becomes an Error wrapping an exception with no
                    // message.
                    blockState.value = RequestResult.Error(Exception())
                }
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
                blockState.value  = RequestResult.Error(ex)
            }
        }
    }

    /**
     * No Loading is emitted, and any response returned becomes Success without checking a flag.
     */
    fun reportDoubt(reportDoubtBody: ReportDoubtBody) {
        viewModelScope.launch {
             try {
                val response = doubtsRepo.reportDoubt(reportDoubtBody)
                setSuccess(response)
            } catch (ex: java.lang.Exception) {
                setError(ex)
            }
        }
    }


    private fun setError(ex: Exception) {
        result.value = RequestResult.Error(ex)
    }

    private fun setSuccess(response: ReportDoubtResponse) {
        result.value = RequestResult.Success(response)
    }


}
