package livedata

import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.asLiveData as flowAsLiveData

/** The flow's values as LiveData, collected while it is observed. */
fun <T> Flow<T>.asLiveData(): LiveData<T> = flowAsLiveData()
