/*
 * Builds ReportDoubtViewModel with a new DoubtsRepository.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.DoubtsRepository

class ReportDoubtViewModelFactory: ViewModelProvider.NewInstanceFactory() {
    /**
     * Ignores modelClass, so the cast only holds when ReportDoubtViewModel is requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ReportDoubtViewModel(DoubtsRepository()) as T
    }
}
