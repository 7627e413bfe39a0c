/*
 * Deletes a doubt item through DoubtsRepository on the main dispatcher and announces success on
 * the default EventBus. The factory below supplies the repository.
 */
package yy

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.base_doubt.events.DoubtEvent
import com.dornerio.tbapp.models.bundles.DeleteDoubtBundle
import com.dornerio.tbapp.repo.repositories.DoubtsRepository
import de.greenrobot.event.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Deletes a doubt, answer or comment on the server; a done delete is posted as DoubtEvent "doubt_deleted". */
class DeleteDoubtViewModel(private val doubtsRepo: DoubtsRepository) : ViewModel() {

    /**
     * The dialog closes before it calls this, which clears the view model and its scope, so the
     * delete runs in a scope of its own and completes after the dialog has gone.
     */
    fun deleteDoubt(bundle: DeleteDoubtBundle) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                doubtsRepo.deleteDoubt(bundle)
                // Posted only after deleteDoubt returns without throwing, carrying the same bundle
                // so subscribers know which item went.
                EventBus.getDefault().post(DoubtEvent("doubt_deleted", bundle))
            } catch (e: Exception) {
                // A failure is only logged; no event is posted, so subscribers hear nothing of it.
                Log.w("DeleteDoubtViewModel", "delete failed", e)
            }
        }
    }
}

/**
 * Builds a DeleteDoubtViewModel with a new DoubtsRepository, whatever class is requested.
 */
class DeleteDoubtViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = DeleteDoubtViewModel(DoubtsRepository()) as T
}
